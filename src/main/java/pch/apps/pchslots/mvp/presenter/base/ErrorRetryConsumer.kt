/*
 * Error handler that offers a retry dialog running retryCallback for errors the presenter classes
 * as network errors, and otherwise forwards the error to observer.onError. With no attached view,
 * a network error is neither shown nor forwarded.
 */
package pch.apps.pchslots.mvp.presenter.base

import io.reactivex.Observer
import io.reactivex.functions.Consumer
import pch.apps.pchslots.utils.cons.Constants.ERRORS

class ErrorRetryConsumer<T> (
        val presenter: Rx2PresenterImpl<*>,
        val retryCallback: () -> Unit,
        val observer: Observer<T>
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        //Network errors offer a retry dialog, other errors go to the observer
        if (presenter.isNetworkError(error)) {
            presenter.view?.showOptionDialog(ERRORS.NETWORK_ERROR.code, "RETRY", retryCallback)
        } else {
            observer.onError(error)
        }
    }
}
