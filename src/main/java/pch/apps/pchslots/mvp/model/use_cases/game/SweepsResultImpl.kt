/*
 * Wraps a token reward result and a sweep counter behind the SweepsResult getters.
 */
package pch.apps.pchslots.mvp.model.use_cases.game

import pch.apps.pchslots.persistence.dao.token.model.TokenRewardResult

class SweepsResultImpl(tokenRewardResult: TokenRewardResult, private val mSweepCounter: String): SweepsResult {
    /**
     * These values are read once, at construction, so later changes to the reward result do not
     * show up here.
     */
    private val mAmount = tokenRewardResult.amount
    private val mAllTimeTokens = tokenRewardResult.allTimeTokens
    private val mTokenMultiplier = tokenRewardResult.multiplier

    override fun getAmount() = mAmount

    override fun getAllTimeTokens() = mAllTimeTokens

    override fun getTokenMultiplier() = mTokenMultiplier

    override fun getSweepCounter() = mSweepCounter
}
