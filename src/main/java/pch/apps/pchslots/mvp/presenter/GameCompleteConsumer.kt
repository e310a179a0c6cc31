/*
 * Writes one debug log line for a true or a false game-complete result and does nothing else with
 * the value.
 */
package pch.apps.pchslots.mvp.presenter

import io.reactivex.functions.Consumer

import timber.log.Timber

internal class GameCompleteConsumer(
        private val presenter: MainPresenterImpl
) : Consumer<Boolean> {

    @Throws(Exception::class)
    override fun accept(success: Boolean) {

        if (success) {
            Timber.d("Game Complete was Successful! Checking Spectrum response...")
        } else {
            Timber.d("Game Complete: invalid server response!")
        }
    }
}
