package unnamed

import pch.apps.pchslots.eventbus.ad.AdEvent
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.presenter.MainPresenterImpl
import pch.apps.pchslots.mvp.presenter.MainPresenterImplOnAdEventComplete
import pch.apps.pchslots.mvp.presenter.MainPresenterImplOnAdEventFailOver
import rx.functions.Func1

/**
 * Logs an AppNexus interstitial completion (action 0) or fail over (action 1) for the given user type.
 */
class AdEventFunc<T, R>(val action: Int, val presenter: Any, val event: Any) : Func1<T, R> {
    /**
     * The input must be a UserTypePermission and event an AdEvent; the result of onErrorComplete
     * is cast unchecked to R, so a wrong R only fails where the value is used.
     */
    override fun call(userAccountTypeAndPermission: T): R {

        when (action) {
            0 -> {
                userAccountTypeAndPermission as UserTypePermission
                // Completion and fail over differ only in the log call and the error predicate
                // passed to onErrorComplete.
                return ((presenter as MainPresenterImpl).logService.onAppNexusInterstitialComplete((event as AdEvent).placementId, event.adUnitId, userAccountTypeAndPermission)
                        .onErrorComplete(MainPresenterImplOnAdEventComplete.INSTANCE) as R)
            }
            1 -> {
                userAccountTypeAndPermission as UserTypePermission
                return ((presenter as MainPresenterImpl).logService.onAppNexusInterstitialFailOver((event as AdEvent).placementId, event.adUnitId, userAccountTypeAndPermission)
                .onErrorComplete(MainPresenterImplOnAdEventFailOver.INSTANCE) as R)
            }
            else -> throw NullPointerException()
        }
    }
}
