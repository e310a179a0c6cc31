/*
 * Casts each received value to Throwable and otherwise discards it.
 */
package pch.apps.pchslots.mvp.presenter.base

import io.reactivex.functions.Consumer

class ThrowableConsumer2<T> : Consumer<T> {
        override fun accept(t: T) {
                val error = t as Throwable
        }
}
