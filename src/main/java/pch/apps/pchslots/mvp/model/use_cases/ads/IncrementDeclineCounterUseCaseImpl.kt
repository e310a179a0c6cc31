/*
 * Adds one to the persisted rewarded-ad decline counter each time the returned Completable runs,
 * setting the shared counter date to the current date only when it is empty.
 */
package pch.apps.pchslots.mvp.model.use_cases.ads

import android.text.TextUtils

import io.reactivex.Completable

import pch.apps.pchslots.persistence.disk.app_pref.AppPref

import timber.log.Timber

class IncrementDeclineCounterUseCaseImpl(private val preferences: AppPref) : IncrementDeclineCounterUseCase {

    override fun increment(): Completable {
        return Completable.fromAction {
            // Only an empty date is replaced, so the stored date marks when counting began and
            // later increments leave it alone.
            if (TextUtils.isEmpty(preferences.getRewardedCounterDate())) {
                preferences.setRewardedCounterDate(preferences.getCurrentDate())
            }
            val counter = preferences.getRewardedDeclineCounter() + 1
            preferences.setRewardedDeclineCounter(counter)
            Timber.d("Rewarded ad declined, counter: $counter")
        }
    }
}
