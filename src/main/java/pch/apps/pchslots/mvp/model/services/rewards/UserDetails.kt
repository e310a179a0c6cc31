package pch.apps.pchslots.mvp.model.services.rewards

/**
 * tokenBalance and userLevel are nullable here, though UserDetailsImpl always fills them.
 */
interface UserDetails {
    val tokenBalance: TokenBalance?
    val pendingLevelUpWheelFlag: Boolean
    var pendingLevelUpNotification: Boolean
    val userShortName: String
    val userLevel: Level?
}
