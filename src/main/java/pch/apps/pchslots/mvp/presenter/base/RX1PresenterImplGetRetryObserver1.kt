/*
 * Wraps a downstream Observer so that errors the presenter judges to be network errors open a
 * retry dialog on its view instead of reaching downstream. Items and completion pass straight
 * through.
 */
package pch.apps.pchslots.mvp.presenter.base

import pch.apps.pchslots.utils.cons.Constants.ERRORS

import rx.Observer

class RX1PresenterImplGetRetryObserver1<R>(private val presenter: RX1PresenterImpl<*>, private val downstream: Observer<R>, private val retryAction: () -> Unit)
    : Observer<R> {
    override fun onCompleted() {
        downstream.onCompleted()
    }

    override fun onError(throwable: Throwable) {
        if (presenter.isNetworkError(throwable)) {
            // If the presenter has no view, the error reaches neither the dialog nor downstream.
            presenter.view?.showOptionDialog(ERRORS.NETWORK_ERROR.code, "RETRY", retryAction)
        } else downstream.onError(throwable)
    }

    override fun onNext(i: R) {
        downstream.onNext(i)
    }
}
