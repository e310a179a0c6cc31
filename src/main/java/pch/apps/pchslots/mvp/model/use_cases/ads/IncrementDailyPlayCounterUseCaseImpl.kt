/*
 * Adds one to the persisted rewarded-play counter each time the returned Completable runs,
 * stamping the shared counter date first if none is stored.
 */
package pch.apps.pchslots.mvp.model.use_cases.ads

import android.text.TextUtils

import io.reactivex.Completable

import pch.apps.pchslots.persistence.disk.app_pref.AppPref

import timber.log.Timber

class IncrementDailyPlayCounterUseCaseImpl(private val preferences: AppPref) : IncrementDailyPlayCounterUseCase {

    override fun increment(): Completable {
        // The work runs on subscription, not when increment() is called, and each subscription
        // adds one more.
        return Completable.fromAction {
            // Keeping the first date lets the restart use case detect a day change and reset both
            // counters.
            if (TextUtils.isEmpty(preferences.getRewardedCounterDate())) {
                preferences.setRewardedCounterDate(preferences.getCurrentDate())
            }
            val counter = preferences.getRewardedPlayCounter() + 1
            preferences.setRewardedPlayCounter(counter)
            Timber.d("Rewarded play counter $counter")
        }
    }
}
