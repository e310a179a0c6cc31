/*
 * Adapts a pair of Action1 callbacks to an RxJava 1 Observer, passing on items and errors and
 * ignoring completion.
 */
package pch.apps.pchslots.mvp.presenter.base

import rx.Observer
import rx.functions.Action1

class RX1PresenterImplBuildObserver1<R>(private val onErrorAction: Action1<Throwable>, private val onNextAction: Action1<R>) : Observer<R> {
    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {
        onErrorAction.call(e)
    }

    override fun onNext(p: R) {
        onNextAction.call(p)
    }

}
