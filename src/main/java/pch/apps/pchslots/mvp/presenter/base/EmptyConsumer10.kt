/*
 * Consumer that ignores every value, the default onNext for subscriptions.
 */
package pch.apps.pchslots.mvp.presenter.base

import io.reactivex.functions.Consumer

class EmptyConsumer10<T> : Consumer<T> {

    override fun accept(t: T) {

    }
}
