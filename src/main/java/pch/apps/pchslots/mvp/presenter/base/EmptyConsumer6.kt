/*
 * Consumer that drops each value, so subscribeWithErrorConsumer keeps only errors.
 */
package pch.apps.pchslots.mvp.presenter.base

import io.reactivex.functions.Consumer

class EmptyConsumer6<T> : Consumer<T> {

    override fun accept(t: T) {

    }
}
