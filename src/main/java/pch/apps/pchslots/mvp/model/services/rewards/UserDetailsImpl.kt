/*
 * Adapts persistence-layer UserDetails into the service interface, copying balances, level and
 * spin flag at construction. The level ID is taken from levelName.
 */
package pch.apps.pchslots.mvp.model.services.rewards

class UserDetailsImpl(userDetails: pch.apps.pchslots.persistence.dao.rewards.model.UserDetails) : UserDetails {

    /**
     * Starts false and is not read from the source; it is a var so callers can set it later.
     */
    override var pendingLevelUpNotification: Boolean = false
    private val mTokenBalance = userDetails.balance
    private val mAllTimeTokens = userDetails.allTimeToken
    override val userLevel : Level = LevelImpl(userDetails.levelDetails, userDetails.levelName)
    override val pendingLevelUpWheelFlag = userDetails.isHasRewardsSpin
    /**
     * Each read builds a new TokenBalance object, but both values were captured at construction
     * and never change.
     */
    override val tokenBalance : TokenBalance
        get() = object: TokenBalance {
            override val balance : Long
                get() = mTokenBalance

            override val allTime : Long
                get() = mAllTimeTokens
        }
    /**
     * Always returns an empty string.
     */
    override val userShortName: String
        get() = ""
}
