/*
 * Submits a game score for tokens, labelled with the next sweeps number: the count of completed
 * sweepstakes plus one, as a string, so two completed gives "3". For each credentials emission it
 * subscribes to the app-load stream. It submits once per app-load emission and wraps each service
 * result with that number in a SweepsResultImpl.
 */
package pch.apps.pchslots.mvp.model.use_cases.game

import hu.akarnokd.rxjava.interop.RxJavaInterop

import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.sweep.SweepService

import rx.Observable

class CompleteSweepsUseCaseImpl(
    val mAppDataService: AppDataService,
    val mSessionService: SessionService,
    val mSweepService: SweepService
) : CompleteSweepsUseCase, CountSweepsUtil {

  override fun complete(gameId: String?): Observable<SweepsResult> {

    val obsSweepsNum = mAppDataService.getAppLoadManager(false, false)
        .map { appLoadManager -> (countSweeps(appLoadManager) + 1).toString() }

    return mSessionService.getCredentials(SessionService.CredentialsType.EMH).toObservable()
        .flatMap { credentials ->
          obsSweepsNum.flatMapSingle { sweepsNum ->
            RxJavaInterop.toV1Single(mSweepService.submitScoreForTokens(credentials!!, gameId!!, sweepsNum!!))
                .map { sweepResult ->
                  SweepsResultImpl(sweepResult!!, sweepsNum)
                }
          }
        }
  }

}
