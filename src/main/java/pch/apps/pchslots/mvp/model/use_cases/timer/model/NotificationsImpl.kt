/*
 * Immutable holder returning the two remaining-time values, app id expiry and midnight, exactly as
 * they were passed to the constructor.
 */
package pch.apps.pchslots.mvp.model.use_cases.timer.model

import pch.apps.pchslots.mvp.model.use_cases.timer.GetTimerNotificationsUseCase

class NotificationsImpl(private val mAppIdExpired: Long, private val mMidnight: Long) : GetTimerNotificationsUseCase.Notifications {
    override fun appLoadExpired(): Long {
        return mAppIdExpired
    }

    override fun midnight(): Long {
        return mMidnight
    }
}
