/*
 * Counts calls per placement in an in-memory map that resets when the gmt key changes or the
 * current time passes the stored limit. Each call runs lazily inside a Single and returns the new
 * count.
 */
package pch.apps.pchslots.persistence.dao.ads

import io.reactivex.Single

import pch.apps.libraries.utils.time.MyTrueTime
import pch.apps.pchslots.persistence.cache.ExpiryGmtData
import pch.apps.pchslots.persistence.cache.ExpiryGmtDataBuilder
import pch.apps.pchslots.utils.TimeUtils

class AdsCacheCounterDAOImpl(val mMyTrueTime: MyTrueTime) : AdsCacheCounterDAO {

    var cache: ExpiryGmtData<MutableMap<String, Int>>? = null

    override fun incrementCounter(gmt: String, placementId : String) = Single.fromCallable {
        val currentCache = cache
        // The cache is valid only for the same gmt and a time before the limit. For example, the
        // third call for one placement returns 3.
        if(currentCache != null && currentCache.isValid(gmt, mMyTrueTime.currentTime.time)) {
            val count = (currentCache.data[placementId] ?: 0) + 1
            synchronized(currentCache) {
                currentCache.data[placementId] = count;
            }
            count
        } else {
            // A new map replaces the whole cache, so the count for every placement restarts at 1.
            // The limit comes from TimeUtils.todayAtHourMinuteSecond(23, 59, 59).
            cache = ExpiryGmtDataBuilder.Data(
                HashMap(), gmt, TimeUtils.todayAtHourMinuteSecond(23, 59, 59).timeInMillis)
            cache?.let {
                synchronized(it) {
                    it.data[placementId] = 1;
                }
            }
            1
        }
    }
}
