/*
 * Declares the three network calls of a sweep game: start, complete and score submission. Each
 * takes the user's credentials and a game id and returns an RxJava Single with the parsed reply.
 */
package pch.apps.pchslots.persistence.dao.sweep

import io.reactivex.Single
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.persistence.dao.sweep.model.GameCompleteResponse
import pch.apps.pchslots.persistence.dao.sweep.model.SweepResponse
import pch.apps.pchslots.persistence.dao.token.model.TokenRewardResult

interface SweepDAO {

    fun startSweep(userCredentials: UserCredentials, sweepID: Int): Single<Array<SweepResponse>>

    fun completeSweep(userCredentials: UserCredentials, sweepID: String): Single<GameCompleteResponse>

    fun submitScoreForTokens(credentials: UserCredentials, completeSweepID: String,  sweepScore: String): Single<TokenRewardResult>

}
