/*
 * Adapts three RxJava callback objects into one Observer by forwarding onNext, onError and
 * onComplete to them unchanged. onSubscribe ignores its Disposable, so cancelling is left to
 * whoever holds the subscription's own Disposable.
 */
package pch.apps.pchslots.mvp.presenter.base

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class CallbackObserver<R> (
        val onCompleteAction: Action,
        val onErrorConsumer: Consumer<Throwable> ,
        val onNextConsumer: Consumer<R>
) : Observer<R> {

        override fun onComplete() {
                onCompleteAction.run()
        }

        override fun onError(e: Throwable) {
                onErrorConsumer.accept(e)
        }

        override fun onNext(t: R & Any) {
                onNextConsumer.accept(t)
        }

        override fun onSubscribe(d: Disposable) {

        }
}
