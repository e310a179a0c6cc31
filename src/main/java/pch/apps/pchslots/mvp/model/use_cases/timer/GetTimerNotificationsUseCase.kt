/*
 * Contract for reporting how many milliseconds remain until the app load expires and until
 * midnight.
 */
package pch.apps.pchslots.mvp.model.use_cases.timer

import rx.Observable

interface GetTimerNotificationsUseCase {
	fun getNotificationsRemainingTime(): Observable<Notifications>
	interface Notifications {
		fun appLoadExpired(): Long
		fun midnight(): Long
	}
}
