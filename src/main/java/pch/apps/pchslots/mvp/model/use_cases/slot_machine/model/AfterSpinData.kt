/*
 * Holds counters reported after a spin. Every field defaults to 0, so AfterSpinData() is an
 * all-zero instance.
 */
package pch.apps.pchslots.mvp.model.use_cases.slot_machine.model

data class AfterSpinData(
        val remainingSpinsNumber: Int = 0,
        val tournamentTokenMultiplier: Int = 0,
        val roundTokenMultiplier:Int = 0,
        val numOfWinners: Int = 0,
        val completedToday:Int = 0,
        val round:Int = 0,
        val topTokenEntryTokenScore: Int = 0

)
