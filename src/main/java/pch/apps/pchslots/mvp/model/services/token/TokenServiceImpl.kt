/*
 * Wraps a TokenDAO, turning a missing balance into a zero balance and filling score rewards with
 * balance and multiplier data. submitScoreForTokens reuses getTokenBalance, so the zero fallback
 * applies there too.
 */
package pch.apps.pchslots.mvp.model.services.token

import io.reactivex.Single
import io.reactivex.functions.Function3
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.persistence.dao.token.TokenDAO
import pch.apps.pchslots.persistence.dao.token.exception.RxMissingTokenBalanceException
import pch.apps.pchslots.persistence.dao.token.model.TokenBalance
import pch.apps.pchslots.persistence.dao.token.model.TokenRewardResult
import timber.log.Timber

class TokenServiceImpl(private val mTokenDAO: TokenDAO): TokenService {

    /**
     * A missing balance yields a TokenBalance built from two "0" strings instead of an error. Any
     * other failure is wrapped in RuntimeException and rethrown, so it still reaches the
     * subscriber.
     */
    override fun getTokenBalance(userCredentials: UserCredentials): Single<TokenBalance> = mTokenDAO.getTokenBalance(userCredentials)
        .onErrorReturn { throwable ->
            when (throwable) {
                is RxMissingTokenBalanceException -> TokenBalance("0", "0")
                else -> throw RuntimeException(throwable)
            }
        }

    override fun submitScoreForTokens(appLoadManager: AppLoadManager, userCredentials: UserCredentials, gameId: String,
                                      score: String): Single<TokenRewardResult> {
        return mTokenDAO.submitScoreForTokens(userCredentials, gameId, score)
            .flatMap {
                // The reward and the given AppLoadManager are wrapped as Singles only so they fit
                // the three-source zip alongside the balance request.
                Single.zip(
                    Single.fromCallable { it },
                    getTokenBalance(userCredentials),
                    Single.fromCallable { appLoadManager },
                    Function3<TokenRewardResult, TokenBalance, AppLoadManager, TokenRewardResult> { tokenRewardResult, tokenBalance, appLoadManager ->
                        Timber.d("The token balance is: %s", tokenBalance.balance)
                        // A missing config or general section gives multiplier 0, and a null
                        // all-time total becomes "0".
                        tokenRewardResult.multiplier = appLoadManager.v26Config?._general?.tokenMultiplier ?: 0
                        tokenRewardResult.allTimeTokens = tokenBalance.earned_alltime ?: "0"
                        tokenRewardResult
                    })
            }
    }

}
