package pch.apps.pchslots.mvp.model.services.rewards

/**
 * UserDetailsImpl fills every member from the server's details.
 */
interface UserDetails {
    val tokenBalance: TokenBalance
    val pendingLevelUpWheelFlag: Boolean
    var pendingLevelUpNotification: Boolean
    val userShortName: String
    val userLevel: Level
}
