/*
 * Builds the hamburger menu configuration from six sources: session state, user name,
 * plain-credential email, loaded app data, cached user type and test-account flag. They are
 * combined into one MenuConfigImpl, which then filters the menu links by user type.
 */
package pch.apps.pchslots.mvp.model.use_cases.menu

import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.view.hamburger_menu.MenuConfig

import rx.Observable
import rx.schedulers.Schedulers

class FillHamburgerMenuUseCaseImpl(
    private val mSessionService: SessionService,
    private val mAppDataService: AppDataService
) : FillHamburgerMenuUseCase {

    override fun getMenuContent(): Observable<MenuConfig> =
        Observable.zip(
            mSessionService.isSessionActive().toObservable(), mSessionService.getUserFullName().toObservable().subscribeOn(Schedulers.io()),
            mSessionService.getCredentials(SessionService.CredentialsType.PLAIN)
                .map { it.email }.toObservable().subscribeOn(Schedulers.io()),
            mAppDataService.getAppLoadManager(false, false).subscribeOn(Schedulers.io()),
            mSessionService.getUserTypeCached().toObservable(), mSessionService.isUserTestAccount().toObservable(),
            { isSessionActive, fullName, email, appLoadManager, userType, isTestAccount ->
                MenuConfigImpl(
                    isSessionActive,
                    fullName, email,
                    mAppDataService.getBuildVersion(),
                    appLoadManager.menuLinks!!,
                    userType,
                    isTestAccount
                )
            })
}
