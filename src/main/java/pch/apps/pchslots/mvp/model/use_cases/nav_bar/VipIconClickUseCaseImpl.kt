/*
 * Answers a VIP-icon tap with the user's initials and a level key, then logs the tap. When VIP is
 * enabled, the initials are zipped with the stored level into a pair. When it is disabled, a null
 * pair is emitted instead.
 */
package pch.apps.pchslots.mvp.model.use_cases.nav_bar

import android.util.Pair
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.log.AnalyticsConstants
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.mvp.model.services.user_details.UserDetailsService
import pch.apps.pchslots.mvp.model.services.vip.VipService
import rx.Observable
import timber.log.Timber

class VipIconClickUseCaseImpl(
    val mSessionService: SessionService,
    val mVipService: VipService,
    val mUserDetailsService: UserDetailsService,
    val logService: LogService
) : VipIconClickUseCase {

    override fun onClickEvent(): Observable<Pair<String, String>> {
        // initials are emitted first, then the header tap logging runs
        return Observable.concat(
            fetchInitials(),
            logService.onTopHeaderTapped(AnalyticsConstants.Navigation.NavIcon.VIP)
                .toObservable())
    }

    private fun fetchInitials(): Observable<Pair<String, String>> {
        return mVipService.isVipEnabled().flatMap { isVipEnabledFlag ->
            Timber.d("isVipEnabledFlag: %s", isVipEnabledFlag)
            when {
                isVipEnabledFlag -> Observable.zip(
                    mSessionService.getUserInitials().toObservable(),
                    mUserDetailsService.getUserLevel()) { initials: String?, level: String? ->
                    Pair<String, String>(initials, "user_level_" + level)
                }
                else -> Observable.just(null)
            }
        }
    }
}
