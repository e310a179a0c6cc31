/*
 * On a promo execution error, hides the progress dialog and passes the error on to the presenter's
 * handleError.
 */
package pch.apps.pchslots.mvp.presenter

import io.reactivex.functions.Consumer

internal class ExecutePromoErrorConsumer(
        private val presenter: MainPresenterImpl
) : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(error: Throwable) {
        presenter.view?.hideProgressDialog()
        presenter.handleError(error)
    }
}
