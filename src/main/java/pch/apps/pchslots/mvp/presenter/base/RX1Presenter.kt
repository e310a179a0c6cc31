package pch.apps.pchslots.mvp.presenter.base

import pch.apps.pchslots.mvp.view.View
import rx.Observable
import rx.Observer
import rx.Subscription
import rx.functions.Action1

/**
 * Special presenter type for code that uses RX1
 */
interface RX1Presenter<T : View> : Presenter<T> {

    /**
     * Subscribes to the observable with only an error callback
     * @see .subscribeWithObserver
     * @param observable
     * RX observable
     * @param onError
     * error callback
     */
    fun <R> subscribeWithErrorHandler(observable: Observable<R>, onError: Action1<Throwable>)

    /**
     * Uses RX1 observer pattern
     *
     * @param observable
     * RX observable
     * @param observer
     * Observer interface. Having onComplete and onError as part of it.
     */
    fun <R> subscribeWithObserver(observable: Observable<R>, observer: Observer<R>)

    /**
     * Like subscribeWithObserver but with separate callbacks. No completion callback is taken, so
     * callers only learn of emitted values and failures, never of completion itself.
     */
    fun <R> subscribeWithCallbacks(observable: Observable<R>, onNext: Action1<R>, onError: Action1<Throwable>)

    /**
     * Adds new subscription to the current subscriptions
     */
    fun addSubscription(newSubscription: Subscription)
}
