/*
 * Turns an access token into a Completable by loading app data through the presenter and
 * discarding every emitted item, keeping only completion or error.
 */
package pch.apps.pchslots.mvp.presenter

import io.reactivex.Completable
import io.reactivex.functions.Function

internal class AccessTokenFunction(
        private val presenter: MainPresenterImpl,
        private val refresh: Boolean
) : Function<String, Completable> {

    @Throws(Exception::class)
    override fun apply(accessToken: String): Completable {
        return presenter.loadAppData(accessToken, refresh).ignoreElements()
    }
}
