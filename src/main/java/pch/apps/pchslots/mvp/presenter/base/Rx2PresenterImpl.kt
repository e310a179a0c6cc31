/*
 * Extends the base presenter with RxJava subscription helpers that route values and errors into
 * observers or consumers while collecting every Disposable for teardown. Observable and Single
 * results pass through RetryAcceptConsumer1/3 to the target observer, and errors pass through
 * ErrorRetryConsumer, which may offer a retry dialog whose callback resubscribes the same source.
 * Completables use an inline error consumer that checks the error and its direct cause against
 * network exception types. Each subscribe call ends with addDisposable, and unsubscribeAll tears
 * all of it down.
 */
package pch.apps.pchslots.mvp.presenter.base

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.view.View
import pch.apps.pchslots.utils.cons.Constants.ERRORS
import retrofit2.HttpException

/**
 * Keeps two disposable sets: subscriptions live until unsubscribeAll, retrySubscriptions only
 * until detachView.
 */
open class Rx2PresenterImpl<T : View> constructor(pathInterface: ActionPathHelper) :
    PresenterImpl<T>(pathInterface), RX2Presenter<T> {

    /**
     * Null until the first addDisposable and again after unsubscribeAll; holds every disposable
     * from the subscribe methods here, retries included.
     */
    var subscriptions: CompositeDisposable? = null
    /**
     * Filled only through addRetryDisposable and disposed by detachView, so it is released earlier
     * than subscriptions.
     */
    var retrySubscriptions: CompositeDisposable? = null

    override fun getPresenter(): Presenter<T> = this

    /**
     * A null onError becomes ThrowableConsumer2, so non-network errors are then dropped;
     * completion runs EmptyAction7, which does nothing.
     */
    override fun <R> subscribeWithNext(
        observable: Observable<R>,
        onNext: Consumer<R>,
        onError: Consumer<Throwable>?
    ) = subscribeWithObserver(observable, CallbackObserver(onNextConsumer = onNext, onErrorConsumer = onError ?: ThrowableConsumer2(), onCompleteAction = EmptyAction7))

    /**
     * Recreates the set after unsubscribeAll nulled it, because a disposed CompositeDisposable
     * would dispose anything added to it at once.
     */
    override fun addDisposable(subscription: Disposable?) {
        if (subscriptions == null) {
            subscriptions = CompositeDisposable()
        }
        subscription?.let { subscriptions?.add(it) }
    }

    /**
     * Leaves subscriptions untouched and does not call removeView.
     */
    override fun detachView() {
        retrySubscriptions?.dispose()
        retrySubscriptions = null
    }

    /**
     * Order: removeView runs first, then every subscription is disposed, then detachView also
     * drops the retry set.
     */
    override fun unsubscribeAll() {
        removeView()
        subscriptions?.dispose()
        subscriptions = null
        detachView()
    }

    override fun onRestoreState(count: Int) {

    }

    /**
     * Values are discarded by EmptyConsumer6; only errors reach onError.
     */
    override fun <R> subscribeWithErrorConsumer(observable: Observable<R>, onError: Consumer<Throwable>?) {
        subscribeWithNext(observable, EmptyConsumer6(), onError)
    }

    override fun <R> subscribeWithObserver(observable: Observable<R>, observer: Observer<R>?) {
        // Retry resubscribes the same observable and observer; each retry adds one more disposable
        // to subscriptions, and all of them stay until unsubscribeAll.
        val target = observer ?: CallbackObserver(EmptyAction1, ThrowableConsumer2(), EmptyConsumer10())
        // The callback captures target, so a retry delivers to the same observer instance instead
        // of building a new default one.
        val retryCallback: (() -> Unit) = { subscribeWithObserver(observable, target) }
        val subscription = observable.subscribe(RetryAcceptConsumer1(target), ErrorRetryConsumer(this, retryCallback, target))
        addDisposable(subscription)
    }

    /**
     * Retries by calling itself with the same arguments, which subscribes the completable again
     * and adds one more disposable.
     */
    fun subscribeCompletableWithRetry(completable: Completable, onComplete: Action, onError: Consumer<Throwable>) {
        val retryCallback: (() -> Unit) = { subscribeCompletableWithRetry(completable, onComplete, onError) }
        val onErrorAux = Consumer<Throwable> { e ->
            val errors = ERRORS.NETWORK_ERROR

            // HttpException and the three socket-level exceptions show the retry dialog; with a
            // null view nothing is shown and onError is not called.
            if (e is HttpException || e is UnknownHostException || e is SocketTimeoutException || e is ConnectException) {
                view?.showOptionDialog(errors.code, "RETRY", retryCallback)
            } else {
                // Its result is ignored; every non-network path still continues below.
                isHandledError(e)
                // Only the direct cause is checked: a RuntimeException wrapping
                // UnknownHostException shows the dialog, while one wrapping IllegalStateException,
                // or one with no cause, goes to onError.
                if (e.cause != null) {
                    //Or if the cause is a network error
                    if (e.cause is HttpException || e.cause is UnknownHostException || e.cause is SocketTimeoutException || e.cause is ConnectException) {
                        view?.showOptionDialog(errors.code, "RETRY", retryCallback)
                    } else {
                        //Finally unhandled errors will be consumed with the error consumer
                        onError.accept(e)
                    }
                } else {
                    onError.accept(e)
                }
            }
        }
        val subscription = completable.subscribe(onComplete, onErrorAux)

        // Example: after two network failures and two retries, subscriptions holds three
        // disposables for this completable until unsubscribeAll.
        addDisposable(subscription)
    }

    /**
     * Completion is ignored via EmptyAction3; by default non-network errors go to
     * ThrowableConsumer2, which discards them.
     */
    fun subscribeCompletableWithRetryOnError(completable: Completable, onError: Consumer<Throwable> = ThrowableConsumer2()) {
        this.subscribeCompletableWithRetry(completable, EmptyAction3, onError)
    }

    /**
     * A success value reaches observer as onNext through RetryAcceptConsumer3; errors take the
     * same retry route as subscribeWithObserver.
     */
    fun <R> subscribeSingleWithRetryObserver(single: Single<R>, observer: Observer<R>) {
        val retryCallback: (() -> Unit) = { subscribeSingleWithRetryObserver(single, observer) }
        val subscription = single.subscribe(RetryAcceptConsumer3(observer), ErrorRetryConsumer(this, retryCallback, observer))
        addDisposable(subscription)
    }

    /**
     * With the defaults, both the value and any non-network error are discarded.
     */
    fun <R> subscribeSingleWithRetry(single: Single<R>, onNext: Consumer<R> = EmptyConsumer10(), onError: Consumer<Throwable> = ThrowableConsumer2()) {
        subscribeSingleWithRetryObserver(single, CallbackObserver(onNextConsumer = onNext, onErrorConsumer = onError, onCompleteAction = EmptyAction11))
    }

    /**
     * Like addDisposable, recreates the set after detachView nulled it, so later disposables are
     * not disposed at once.
     */
    fun addRetryDisposable(disposable: Disposable) {
        if (retrySubscriptions == null) {
            retrySubscriptions = CompositeDisposable()
        }
        retrySubscriptions?.add(disposable)
    }
}
