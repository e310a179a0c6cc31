/*
 * Sends a password-mandate request for an email flagged as already registered, then reports the
 * outcome to the view. The app load config is fetched first, because the request URL comes from
 * its general section. The request runs on the IO scheduler, results arrive on the main thread,
 * and the subscription is handed to addSubscription. A true result calls onSuccess with the same
 * email, and every other outcome ends in showError.
 */
package pch.apps.pchslots.mvp.presenter.authentication

import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.presenter.base.RX1PresenterImpl
import pch.apps.pchslots.mvp.view.authentication.SilverRegEmailDetectedView
import pch.apps.pchslots.utils.cons.Constants
import retrofit2.HttpException
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class SilverRegEmailDetectedPresenterImpl(
    val appDataService: AppDataService,
    val sessionService: SessionService,
    pathInterface: ActionPathHelper
) : RX1PresenterImpl<SilverRegEmailDetectedView>(pathInterface), SilverRegEmailDetectedPresenter {

    override fun onRegEmailDetected(email: String) {
        // If v26Config is null, the !! inside map throws, and that exception reaches the error
        // callback, which shows the unknown general error dialog.
        addSubscription(appDataService.getAppLoadManager(false, false)
            .map { appLoadManager -> appLoadManager.v26Config!!._general.mandatePasswordUrl }
            .flatMapSingle { mandatePasswordUrl -> sessionService.mandatePassword(email, mandatePasswordUrl) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action1<Boolean> { result ->
                if (result)
                    // When no view is attached, the success is dropped silently.
                    view?.apply { onSuccess(email) }
                else
                    showError(Exception("Fail!"))
            }, Action1<Throwable> { throwable -> showError(throwable) })
        )
    }

    fun showError(throwable: Throwable) {
        // Only HttpException counts as a network error here. Everything else gets the unknown
        // general error, including the "Fail!" exception from a false result and plain
        // connectivity exceptions such as UnknownHostException.
        if (throwable is HttpException) {
            view?.showErrorDialogFromResource(Constants.ERRORS.NETWORK_ERROR.code)
        } else {
            view?.showErrorDialogFromResource(Constants.ERRORS.UNKNOWN_GENERAL_ERROR.code)
        }
    }
}
