package pch.apps.pchslots.mvp.model.use_cases.slot_machine.model

/**
 * The round being played: its number, its token multiplier, the spins left and done, its score
 * and the tournament's rules and facts pages.
 */
data class RoundInfo(
    val round: Int,
    val roundTokenMultiplier: Int,
    val remainingSpinsNumber: Int,
    val spinCounter: Int,
    val roundScore: Int,
    val rules: String,
    val facts: String
) {
    /**
     * Same value as round; both names read the one property of this class.
     */
    val roundNumber: Int
        get() = round
}
