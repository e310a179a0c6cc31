/*
 * Logs a failure while checking the current user's permissions at error level, then passes the
 * same throwable on to the presenter's handleError.
 */
package pch.apps.pchslots.mvp.presenter

import io.reactivex.functions.Consumer

import timber.log.Timber

internal class UserPermissionErrorConsumer(
        private val presenter: MainPresenterImpl
) : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        Timber.e(throwable, "Error while checking current user permissions")
        presenter.handleError(throwable)
    }
}
