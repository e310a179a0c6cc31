/*
 * Fetches the header's legal links: the app load manager and the ad preference URL are combined on
 * an IO thread and delivered on the main thread. The zip takes one emission from each source,
 * reads the v26 general config and packs four URLs into a Tuple4 that the success callback passes
 * to the view's setLinks. Errors from the chain reach the error callback, which logs them, reports
 * them to Crashlytics and picks a network or general error dialog.
 */
package pch.apps.pchslots.mvp.presenter

import com.google.firebase.crashlytics.FirebaseCrashlytics

import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.use_cases.menu.ShowAdPreferenceUseCase
import pch.apps.pchslots.mvp.presenter.base.RX1PresenterImpl
import pch.apps.pchslots.mvp.view.HeaderView
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26.General
import pch.apps.pchslots.utils.cons.Constants.ERRORS

import retrofit2.HttpException

import rx.Observable
import rx.functions.Action1
import rx.functions.Func2

import timber.log.Timber

class HeaderViewPresenterImpl(val appDataService: AppDataService,
                              val showAdPreferenceUseCase: ShowAdPreferenceUseCase,
                              pathInterface: ActionPathHelper) : RX1PresenterImpl<HeaderView>(pathInterface),
        HeaderViewPresenter {

    override fun init() {
        val initObs = Observable.zip<AppLoadManager, String, Tuple4<String, String, String, String>>(
                appDataService.getAppLoadManager(false, false),
                // a failing ad preference request falls back to an empty url
                showAdPreferenceUseCase.getAdPreferenceUrl(false).toObservable().onErrorReturn { "" },
                Func2 { manager, adPref ->
                    val v26Config = manager.v26Config
                    // If the manager has no v26 config, the !! throws a NullPointerException
                    // inside the zip function, so the error callback shows the general error
                    // dialog instead of setting links.
                    val general: General = v26Config!!._general
                    // Order is terms, privacy, ad preference, do-not-sell. It must match the
                    // argument order of setLinks below.
                    Tuple4(general.getTermsOfUseURL(), general.privacyURL, adPref, general.doNotSellUrl)
                }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

        subscribeWithCallbacks(initObs, Action1 { tr ->
            view?.setLinks(tr.first, tr.second, tr.third, tr.forth)
        }, Action1 { throwable ->
            Timber.e(throwable, "ERROR!!!!")
            FirebaseCrashlytics.getInstance().recordException(throwable)
            // Retrofit raises HttpException for a non-2xx response, which maps to the network
            // error. Any other throwable, such as the NullPointerException from a missing config,
            // maps to the general error.
            if (throwable is HttpException) {
                view?.showErrorDialogFromResource(ERRORS.NETWORK_ERROR.code)
            } else {
                view?.showErrorDialogFromResource(ERRORS.UNKNOWN_GENERAL_ERROR.code)
            }
        })
    }

    /**
     * Holds four values of independent types, so the zip function can return all the links as one
     * item.
     */
    class Tuple4<T1, T2, T3, T4>(
            val first: T1,
            val second: T2,
            val third: T3,
            val forth: T4
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            // Type arguments are erased at runtime, so this check only tests for Tuple4. Any
            // Tuple4 whose four fields are equal in turn compares equal.
            if (other == null || other !is Tuple4<*, *, *, *>) return false

            if (first != other.first) return false
            if (second != other.second) return false
            if (third != other.third) return false
            if (forth != other.forth) return false

            return true
        }

        override fun hashCode(): Int {
            // Each field's hash is folded in with a multiplier of 31, and a null field counts as
            // 0. With field hashes 1, 2, 3 and 4 the result is 31, then 33, then 1023+3=1026, then
            // 31806+4=31810.
            var result = first?.hashCode() ?: 0
            result = 31 * result + (second?.hashCode() ?: 0)
            result = 31 * result + (third?.hashCode() ?: 0)
            result = 31 * result + (forth?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Tuple4(first=$first, second=$second, third=$third, forth=$forth)"
        }


    }
}
