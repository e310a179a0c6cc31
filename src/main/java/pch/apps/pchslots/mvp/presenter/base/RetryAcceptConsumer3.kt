/*
 * Passes each value, asserted non-null, to the wrapped observer's onNext.
 */
package pch.apps.pchslots.mvp.presenter.base

import io.reactivex.Observer
import io.reactivex.functions.Consumer

class RetryAcceptConsumer3<T>(val observer: Observer<T>) : Consumer<T> {
    override fun accept(t: T) {
        observer.onNext(t!!)
    }
}
