/*
 * Declares the sweep operations as RxJava Singles: submitting a score for a token reward, starting
 * entries for a list of sweep ids, and completing a game.
 */
package pch.apps.pchslots.mvp.model.services.sweep

import io.reactivex.Single
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.persistence.dao.token.model.TokenRewardResult

interface SweepService {
    fun submitScoreForTokens(userCredentials: UserCredentials, sweepId: String, score: String): Single<TokenRewardResult>
    fun startSweeps(userCredentials: UserCredentials, sweepIdList: List<Int>): Single<Boolean>
    fun completeSweep(userCredentials: UserCredentials, gameId: String): Single<Boolean>
}
