/*
 * Token operations keyed by user credentials, each returning an Rx Single: one reads the balance,
 * the other submits a game score and yields the token reward.
 */
package pch.apps.pchslots.persistence.dao.token

import io.reactivex.Single

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.persistence.dao.token.model.TokenBalance
import pch.apps.pchslots.persistence.dao.token.model.TokenRewardResult

interface TokenDAO {

    fun getTokenBalance(userCredentials: UserCredentials): Single<TokenBalance>

    fun submitScoreForTokens(userCredentials: UserCredentials, gameID: String, score: String): Single<TokenRewardResult>
}
