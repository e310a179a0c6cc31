package pch.apps.pchslots.mvp.model.use_cases.slot_machine.model

/**
 * The member's daily tournament: its id and token multiplier, the number of winners, the
 * tournaments completed today of the daily limit, and the tournament's score and tokens.
 */
data class TournamentInfo(
    val tournamentID: Int,
    val tournamentTokenMultiplier: Int,
    val numOfWinners: Int,
    val completedToday: Int,
    val dailyLimit: Int,
    val tournamentScore: Int,
    val tournamentTokens: Int,
    val tournamentDailyTokens: Int
)
