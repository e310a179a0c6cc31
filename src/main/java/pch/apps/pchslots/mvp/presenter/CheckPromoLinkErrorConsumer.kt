/*
 * On a failed promo-link check, hides the progress dialog first and then hands the error to the
 * presenter's handleError; a null view skips only the hide.
 */
package pch.apps.pchslots.mvp.presenter

import io.reactivex.functions.Consumer

internal class CheckPromoLinkErrorConsumer(
        private val presenter: MainPresenterImpl
) : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        presenter.view?.hideProgressDialog()
        presenter.handleError(throwable)
    }
}
