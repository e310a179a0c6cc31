/*
 * Reports whether the session is active, turning SessionService's answer into an Observable.
 */
package pch.apps.pchslots.mvp.model.use_cases.nav_bar

import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import rx.Observable

class NavBarInitialCheckUseCaseImpl(
        val mSessionService: SessionService
) : NavBarInitialCheckUseCase {
    override fun doCheck(): Observable<Boolean> {
      return mSessionService.isSessionActive().toObservable()
    }

}
