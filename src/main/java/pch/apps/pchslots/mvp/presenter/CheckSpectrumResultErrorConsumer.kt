/*
 * Handles a failed Spectrum result check by clearing the progress dialog and disabling the black
 * mask, then signing the user out on session errors and otherwise deferring to handleError.
 */
package pch.apps.pchslots.mvp.presenter

import io.reactivex.functions.Consumer

import pch.apps.pchslots.eventbus.ViewTransitionEventBus
import pch.apps.pchslots.persistence.dao.authenticate.exception.RxSessionException

import timber.log.Timber

internal class CheckSpectrumResultErrorConsumer(
        private val presenter: MainPresenterImpl
) : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {

        presenter.view?.hideProgressDialog()
        presenter.setBlackMaskState(ViewTransitionEventBus.BlackMaskState.DISABLE)

        // A session error returns early, so handleError never sees it; the progress dialog and
        // black mask are already cleared by this point in both paths.
        if (throwable is RxSessionException) {
            Timber.e(throwable, "There was an error with one of the session services, deleting the session because it might be corrupt")
            presenter.signOut(false)
            return
        }
        presenter.handleError(throwable)
    }
}
