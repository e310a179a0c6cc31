/*
 * Logs a throwable through Timber as an error from sending the MiniRegUpgrade event.
 */
package pch.apps.pchslots.mvp.presenter.authentication

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object LeanplumErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.e(e, "Error trying to send Leanplum event for MiniRegUpgrade")
    }
}
