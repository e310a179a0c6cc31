/*
 * Declares the RxJava 2 presenter contract: subscribing Observables with Consumer callbacks or an
 * Observer, and collecting Disposables. Error consumers, observers and disposables are declared
 * nullable here.
 */
package pch.apps.pchslots.mvp.presenter.base

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import pch.apps.pchslots.mvp.view.View

interface RX2Presenter<T : View> : Presenter<T> {
    fun <R> subscribeWithNext(observable: Observable<R>, onNext: Consumer<R>, onError: Consumer<Throwable>?)

    fun <R> subscribeWithErrorConsumer(observable: Observable<R>, onError: Consumer<Throwable>?)

    fun <R> subscribeWithObserver(observable: Observable<R>, observer: Observer<R>?)

    fun addDisposable(disposable: Disposable?)
}
