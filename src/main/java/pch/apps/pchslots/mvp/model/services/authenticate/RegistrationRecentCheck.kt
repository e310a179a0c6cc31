/*
 * Decides whether a creation timestamp, parsed by TimeUtils, lies at most 60 minutes before now.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import java.util.Date
import java.util.concurrent.TimeUnit

import pch.apps.pchslots.utils.TimeUtils

import rx.functions.Func1

import timber.log.Timber

object RegistrationRecentCheck : Func1<String?, Boolean> {
    override fun call(createdAt: String?): Boolean {
        // Null or empty input counts as not recent and is never parsed.
        if (createdAt == null || createdAt.isEmpty()) {
            return false
        }
        val createDate = TimeUtils.parseDate(createdAt)
        // toMinutes truncates, so 60 min 59 s still passes. A future date gives a negative
        // difference and passes too.
        var isWithinHour = TimeUnit.MILLISECONDS.toMinutes(Date().getTime() - createDate!!.getTime()) <= 60
        if (isWithinHour) {
            Timber.d("Registration was within the last 60 min")
        }
        return isWithinHour
    }
}
