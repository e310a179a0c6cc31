/*
 * Builds timer notifications from the current app load data and trusted time. Each emitted app
 * load manager is mapped to a NotificationsImpl pairing the app id's remaining lifetime with the
 * time left until hour 24 from MyTrueTime. The app id lifetime comes from an hour stamp parsed out
 * of the id, shifted from the reference time zone into local time. A result of -1 means no expiry
 * check should be scheduled.
 */
package pch.apps.pchslots.mvp.model.use_cases.timer

import java.util.Calendar
import java.util.regex.Pattern

import pch.apps.libraries.utils.time.MyTrueTime
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.use_cases.timer.model.NotificationsImpl
import pch.apps.pchslots.utils.cons.TimeCons

import rx.Observable

import timber.log.Timber

class GetTimerNotificationsUseCaseImpl(
	private val mAppDataService: AppDataService,
	private val mTrueTime: MyTrueTime
) : GetTimerNotificationsUseCase {
	companion object {
		const val MIN_APP_ID_EXPIRATION_CHECK_PERIOD = (5 * 60 * 1000).toLong()
	}

	override fun getNotificationsRemainingTime(): Observable<GetTimerNotificationsUseCase.Notifications> {
		return mAppDataService.getAppLoadManager(false, false)
			.map { appLoadManager: AppLoadManager -> NotificationsImpl(
				getAppIdExpirationRemainingTime(appLoadManager.appId),
				mTrueTime.getRemainingTimeToHour(24)) }
	}

	/**
	 * Returns -1 for a null or unparseable id. It returns the fixed five-minute period when the
	 * expiry has already passed, and otherwise the milliseconds left until one hour after the
	 * stamped hour.
	 */
	private fun getAppIdExpirationRemainingTime(appId: String?): Long {
		if (appId == null) {
			Timber.d("App id is null...returning -1")
			return -1L
		}
		val tempSensCalendar = Calendar.getInstance()
		val tempLocalCalendar = Calendar.getInstance()
		val localOffset = tempLocalCalendar.timeZone.getOffset(System.currentTimeMillis()).toLong()
		// Calendar reads the stamp as local wall time, but the stamp is reference-zone time.
		// Adding local minus reference offset corrects this: with local UTC+2 and reference UTC+0,
		// the difference is +2 hours.
		val offsetDifference = localOffset - TimeCons.REFERENCE_TIME_ZONE.getOffset(System.currentTimeMillis())
		// App id ends with the expiration hour: XXX-YYYYMMDDHH
		val pattern = Pattern.compile("^[^-]*-([0-9]{4})([0-9]{2})([0-9]{2})([0-9]{2})$")
		val matcher = pattern.matcher(appId)
		var expirationTime: Long
		if (matcher.matches()) {
			// Calendar months are zero-based, so a stamped month of 01 becomes 0. Minute and
			// second are both set to 0.
			tempSensCalendar[matcher.group(1).toInt(), matcher.group(2).toInt() - 1, matcher.group(3).toInt(), matcher.group(4).toInt(), 0] = 0
			// The one-hour addition makes the expiry fall at the end of the stamped hour rather
			// than its start.
			val expirationWithOffset = tempSensCalendar.timeInMillis + offsetDifference + 60 * 60 * 1000
			expirationTime = when {
				// A past expiry still yields a positive delay, so a check is retried after five
				// minutes instead of never.
				expirationWithOffset < mTrueTime.currentTime.time -> MIN_APP_ID_EXPIRATION_CHECK_PERIOD
				else -> {
					expirationWithOffset - mTrueTime.currentTime.time
				}
			}
			tempSensCalendar.timeInMillis = expirationTime
			Timber.d("App id expiration check should take place on: %s minutes", expirationTime / 1000 / 60)
		} else {
			expirationTime = -1
			Timber.w(
				"""App id format changed! Expiration date is not going to be checked.
Expected App id format: XXX-YYYYMMDDHH
Current format: %s""", appId
			)
		}
		return expirationTime
	}

}
