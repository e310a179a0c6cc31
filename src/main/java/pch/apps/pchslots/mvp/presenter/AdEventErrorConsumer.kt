/*
 * Passes every error it receives straight to the presenter's handleError, with no filtering or
 * logging of its own.
 */
package pch.apps.pchslots.mvp.presenter

import io.reactivex.functions.Consumer

internal class AdEventErrorConsumer(private val presenter: MainPresenterImpl) : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        presenter.handleError(throwable)
    }
}
