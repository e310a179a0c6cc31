/*
 * Ties RxJava 1 Observable, Single and Completable subscriptions to a presenter's view, and sends
 * network failures to a retry dialog instead of the caller's error callback. Callback pairs are
 * wrapped in RX1PresenterImplBuildObserver1 and then in RX1PresenterImplGetRetryObserver1, whose
 * retry lambda subscribes the same source again with the same observer. Subscriptions collect in
 * two CompositeSubscription groups that are created only when first needed. detachView cancels the
 * single group, and unsubscribeAll cancels the observable group and then calls detachView.
 */
package pch.apps.pchslots.mvp.presenter.base

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.view.View
import pch.apps.pchslots.utils.cons.Constants.ERRORS

import retrofit2.HttpException

import rx.Completable
import rx.Observable
import rx.Observer
import rx.Single
import rx.Subscription
import rx.functions.Action0
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

open class RX1PresenterImpl<T : View>(pathInterface: ActionPathHelper) : PresenterImpl<T>(pathInterface), RX1Presenter<T> {

    /**
     * Holds every subscription made through addSubscription, including the Single and Completable
     * ones. It is set to null after unsubscribing because an unsubscribed CompositeSubscription
     * cancels anything added to it later, so the next add builds a fresh group.
     */
    private var observableSubscriptions: CompositeSubscription? = null

    /**
     * Filled only through addSingleSubscription; detachView cancels it and drops it.
     */
    private var singleSubscriptions: CompositeSubscription? = null

    override fun onRestoreState(savedInstanceState: Int) {
    }

    override fun getPresenter(): Presenter<T> {
        return this
    }

    override fun <R> subscribeWithErrorHandler(observable: Observable<R>, onError: Action1<Throwable>) {
        // The no-op object is typed Action1<Any?>, so the cast to Action1<R> is unchecked, but it
        // never reads its argument. Items are dropped and only errors reach a callback.
        @Suppress("UNCHECKED_CAST")
        subscribeWithCallbacks(observable, RX1PresenterImplSubscribeWithRetry6 as Action1<R>, onError)
    }

    /**
     * The view is unset and only the single group is cancelled here; the observable group lives on
     * until unsubscribeAll, which ends with this.
     */
    override fun detachView() {
        removeView()
        singleSubscriptions?.unsubscribe()
        singleSubscriptions = null
    }

    override fun <R> subscribeWithObserver(observable: Observable<R>, observer: Observer<R>) {
        // Each retry subscribes the same observable again with a new retry wrapper, so another
        // network failure shows the dialog again.
        val retry: (() -> Unit) = { subscribeWithObserver(observable, observer) }
        val retryObserver: RX1PresenterImplGetRetryObserver1<R> = RX1PresenterImplGetRetryObserver1(this, observer, retry)
        val disposable = observable.subscribe(retryObserver)
        addSubscription(disposable)
    }

    override fun unsubscribeAll() {
        observableSubscriptions?.unsubscribe()
        observableSubscriptions = null
        detachView()
    }

    override fun <R> subscribeWithCallbacks(observable: Observable<R>, onNext: Action1<R>, onError: Action1<Throwable>) {
        val observer: RX1PresenterImplBuildObserver1<R> = RX1PresenterImplBuildObserver1(onError, onNext)
        subscribeWithObserver(observable, observer)
    }

    override fun addSubscription(subscription: Subscription) {
        if (observableSubscriptions == null) {
            observableSubscriptions = CompositeSubscription()
        }
        observableSubscriptions?.add(subscription)
    }

    fun getView(): T? {
        return view
    }

    fun subscribeCompletableWithRetry(completable: Completable, onComplete: Action0, onError: Action1<Throwable>) {
        val retry: (() -> Unit) = { subscribeCompletableWithRetry(completable, onComplete, onError) }
        val disposable = completable.subscribe(onComplete, object : Action1<Throwable> {
            // Checks the throwable's own type, then isHandledError, then only its direct cause. A
            // RuntimeException wrapping a SocketTimeoutException shows the retry dialog, while one
            // nested two levels deep reaches onError.
            override fun call(throwable: Throwable) {

                // check for network error
                if (throwable is HttpException || throwable is UnknownHostException || throwable is SocketTimeoutException || throwable is ConnectException) {
                    // With no view attached the error is dropped, because neither the dialog nor
                    // onError runs.
                    view?.showOptionDialog(ERRORS.NETWORK_ERROR.code, "RETRY", retry)

                } else if (isHandledError(throwable)) {
                    view?.showOptionDialog(ERRORS.NETWORK_ERROR.code, "RETRY", retry)

                } else if (throwable.cause != null) {
                    val cause = throwable.cause
                    if (cause is HttpException || cause is UnknownHostException || cause is SocketTimeoutException || cause is ConnectException) {
                        view?.showOptionDialog(ERRORS.NETWORK_ERROR.code, "RETRY", retry)
                    } else {
                        onError.call(throwable)
                    }

                } else {
                    onError.call(throwable)
                }
            }
        })

        addSubscription(disposable)
    }

    fun <R> subscribeSingleWithRetry(single: Single<R>, observer: Observer<R>) {
        val retry: (() -> Unit) = { subscribeSingleWithRetry(single, observer) }
        val retryObserver: RX1PresenterImplGetRetryObserver1<R> = RX1PresenterImplGetRetryObserver1(this, observer, retry)
        val subscription = single.subscribe(retryObserver)
        // This goes into the observable group, so unsubscribeAll cancels it but detachView does
        // not.
        addSubscription(subscription)
    }

    fun <R> subscribeSingle(single: Single<R>, onNext: Action1<R>, onError: Action1<Throwable>) {
        val observer: RX1PresenterImplBuildObserver1<R> = RX1PresenterImplBuildObserver1(onError, onNext)
        subscribeSingleWithRetry(single, observer)
    }

    fun addSingleSubscription(subscription: Subscription) {
        if (singleSubscriptions == null) singleSubscriptions = CompositeSubscription()
        singleSubscriptions?.add(subscription)
    }
}
