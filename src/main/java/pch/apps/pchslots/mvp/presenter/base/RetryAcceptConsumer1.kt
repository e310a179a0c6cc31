/*
 * Forwards each received value to observer.onNext, asserting it non-null with !!.
 */
package pch.apps.pchslots.mvp.presenter.base

import io.reactivex.Observer
import io.reactivex.functions.Consumer

class RetryAcceptConsumer1<T>(val observer: Observer<T>) : Consumer<T> {
    override fun accept(t: T) {
        observer.onNext(t!!)
    }
}
