/*
 * Read-only view of a token reward plus its sweep counter.
 */
package pch.apps.pchslots.mvp.model.use_cases.game

interface SweepsResult {
    fun getAmount(): String
    fun getAllTimeTokens(): String
    fun getTokenMultiplier(): Int
    fun getSweepCounter(): String
}
