/*
 * Declares token operations as RxJava Singles: reading a user's token balance, and submitting a
 * game score for a reward built with an AppLoadManager that the caller supplies.
 */
package pch.apps.pchslots.mvp.model.services.token

import io.reactivex.Single
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.persistence.dao.token.model.TokenBalance
import pch.apps.pchslots.persistence.dao.token.model.TokenRewardResult

interface TokenService {

    fun getTokenBalance(userCredentials: UserCredentials): Single<TokenBalance>

    fun submitScoreForTokens(appLoadManager: AppLoadManager, userCredentials: UserCredentials, gameId: String, score: String): Single<TokenRewardResult>

}
