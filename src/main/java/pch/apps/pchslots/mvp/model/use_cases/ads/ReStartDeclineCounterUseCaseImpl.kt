/*
 * Resets both rewarded-ad counters and clears their shared date when forced, or when
 * Utility.isDayChanged reports a change between the stored counter date and the current date.
 */
package pch.apps.pchslots.mvp.model.use_cases.ads

import io.reactivex.Completable

import pch.apps.libraries.ui.utils.Utility
import pch.apps.pchslots.persistence.disk.app_pref.AppPref

import timber.log.Timber

class ReStartDeclineCounterUseCaseImpl(private val preferences: AppPref) : ReStartDeclineCounterUseCase {

    override fun restart(force: Boolean): Completable {
        return Completable.fromAction {
            val shouldRefreshDayWise = Utility.isDayChanged(preferences.getRewardedCounterDate(), preferences.getCurrentDate())
            // A forced restart skips the day check, so the counters reset even on the same day.
            if (force || shouldRefreshDayWise) {
                reStartDeclineCounter()
            }
        }
    }

    /**
     * Re-start decline counter.
     */
    private fun reStartDeclineCounter() {
        Timber.d("Restarting decline counter for rewarded ads")
        preferences.setRewardedDeclineCounter(0)
        preferences.setRewardedPlayCounter(0)
        // Clearing the date lets the next increment stamp a fresh start date.
        preferences.setRewardedCounterDate("")
    }
}
