/*
 * Completes a game by fetching the EMH credentials and converting that RxJava 1 Single to RxJava
 * 2. It then passes the credentials and game id to the sweep service's completeSweep, whose result
 * becomes this Single's value.
 */
package pch.apps.pchslots.mvp.model.use_cases.game

import hu.akarnokd.rxjava.interop.RxJavaInterop

import io.reactivex.Single

import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.sweep.SweepService

class CompleteGameUseCaseImpl(
    val sweepService: SweepService,
    val sessionService: SessionService
) : CompleteGameUseCase {

  override fun complete(gameId: String): Single<Boolean> {
    return RxJavaInterop.toV2Single(sessionService.getCredentials(SessionService.CredentialsType.EMH))
        .flatMap { userCredentials ->
          sweepService.completeSweep(userCredentials, gameId)
        }

  }


}
