/*
 * Reads a member's VIP config from a mid-tier service, caches it, and reports that the VIP alert
 * was shown. getVipConfig2 first checks a disk copy kept in preferences, then a memory copy in the
 * companion that every instance shares, and only then posts to the status endpoint. A fetched
 * config is stored in memory and, in some cases, on disk, and both copies expire at the next
 * midnight. Both copies are tied to the gmt in the credentials, so a config fetched for one member
 * is not returned for another. getVipBadgeStatus takes only the badge from that config.
 */
package pch.apps.pchslots.persistence.dao.vip

import com.google.gson.Gson

import io.reactivex.Completable
import io.reactivex.Single

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.persistence.api.MidTierTwoWSRx2
import pch.apps.pchslots.persistence.cache.CacheUtils
import pch.apps.pchslots.persistence.cache.CacheUtils.CacheValidationType
import pch.apps.pchslots.persistence.dao.vip.exception.RXInvalidAlertShownException
import pch.apps.pchslots.persistence.dao.vip.exception.RXInvalidVipStatusException
import pch.apps.pchslots.persistence.dao.vip.model.VipConfig
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.utils.TimeUtils
import pch.apps.pchslots.utils.cons.Constants.Urls

import timber.log.Timber

import pch.apps.pchslots.utils.ktx.ErrorLog.logError
import pch.apps.pchslots.utils.ktx.ErrorLog.readErrorBody

class VipDAOImpl(private val api: MidTierTwoWSRx2,
                 private val gson: Gson,
                 private val preferences: AppPref ) : VipDAO {
    /**
     * Passes true to getVipConfig2 whatever useMemCache holds, so a valid memory copy is always
     * used here.
     */
    override fun getVipBadgeStatus(useMemCache: Boolean, userCredentials: UserCredentials): Single<Int> {
        return getVipConfig2(true, userCredentials)
                .map {
                    it.badge
                }
    }


    companion object {
        private object Tags {
            val implTag = VipDAOImpl::class.java.simpleName
            val configTag = VipConfig::class.java.simpleName
        }

        /**
         * Stored both in memory and, as Gson JSON, on disk; the all-null default is the empty
         * state.
         */
        private data class VipConfigCache(val gmt: String? = null,
                                          val config: VipConfig? = null,
                                          val expiryMillis: Long? = null)

        /**
         * Starts empty, so the memory check yields DISABLED until the first fetch that may be
         * cached.
         */
        private var vipConfigCache = VipConfigCache()
    }

    /**
     * The reply is mapped only to be checked, then ignoreElement drops it, so subscribers see just
     * completion or the error.
     */
    override fun markAlertShown(usercreds: UserCredentials): Completable {
        val headers: HashMap<String, String> = hashMapOf("Emh" to usercreds.email,
                "Gmt" to usercreds.gmt)
        val request = "${Urls.BASE_URL}user/vip/alertshown"
        return api.postMidTierTwoRequest(request, headers).map {
            when {

                it.code() != 200 -> throw RXInvalidAlertShownException(readErrorBody(it))
                else -> { }
            }
        }.ignoreElement()
    }

    override fun getVipConfig2(useMemCache: Boolean, userCredentials: UserCredentials): Single<VipConfig> {
        // Only a placeholder; it is always overwritten before it is read.
        var cacheStatus: CacheValidationType = CacheValidationType.INVALID
        val diskCacheStatus: CacheValidationType
        // The disk keeps the config with the gmt of the member it was fetched for; it is read only
        // while unexpired.
        val diskCache: VipConfigCache? by lazy { gson.fromJson(preferences.getVipConfig(), VipConfigCache::class.java) }
        with(preferences) {
            val diskexpiry = getVipConfigExpirationDate()
            when {
                // Within two minutes of the stored expiry the cache must neither be used nor
                // rewritten on this call.
                diskexpiry != 0L && CacheUtils.isWithinExpiryWindow(diskexpiry) -> {
                    diskCacheStatus = CacheValidationType.IGNORE
                }
                // Because && short-circuits, the stored JSON is parsed only when the expiry has
                // not passed; a stored expiry of 0 fails the time test and gives INVALID.
                System.currentTimeMillis() <= diskexpiry && diskCache?.gmt == userCredentials.gmt -> {
                    diskCacheStatus = CacheValidationType.VALID
                }
                else -> {
                    diskCacheStatus = CacheValidationType.INVALID
                }
            }
        }

        // A VALID disk copy skips the memory check and the network.
        return if (diskCacheStatus == CacheValidationType.VALID) {
            Timber.d("using disk cache!")
            Single.just(diskCache!!.config)
        } else {
            // The memory copy counts only when the flag is set and it holds a config for the same
            // gmt; otherwise the status is DISABLED, which also forces a fetch.
            cacheStatus = if (useMemCache) {
                if (vipConfigCache.gmt != null &&
                        vipConfigCache.gmt == userCredentials.gmt && vipConfigCache.config != null) {
                    // Safe to unwrap because the expiry is always set in the same step as config.
                    val e = vipConfigCache.expiryMillis!!
                    when {
                        e != 0L && CacheUtils.isWithinExpiryWindow(e) -> CacheValidationType.IGNORE
                        System.currentTimeMillis() <= e -> CacheValidationType.VALID
                        else -> CacheValidationType.INVALID
                    }
                } else {
                    CacheValidationType.DISABLED
                }
            } else {
                CacheValidationType.DISABLED
            }

            if (cacheStatus == CacheValidationType.VALID) {
                Timber.d("using mem cache!")
                // gmt was already matched above, so this yields the cached config.
                Single.just(vipConfigCache.let {
                    if (it.gmt != null &&
                            it.gmt == userCredentials.gmt) it.config else null
                })
            } else {
                Timber.d("No cache available, fetching vip config")
                // Computed before the request and captured by the mapping lambda below, so a fetch
                // made inside either expiry window is stored in neither cache.
                val shouldNotCache = cacheStatus == CacheValidationType.IGNORE ||
                        diskCacheStatus ==  CacheValidationType.IGNORE

                val headers: HashMap<String, String> = hashMapOf("Emh" to userCredentials.email,
                        "Gmt" to userCredentials.gmt)
                val request = "${Urls.BASE_URL}user/vip/get/status"
                val responseSingle =
                        if (preferences.getSaveServerResponses())
                            api.postMidTierTwoRequest(request, headers, "VIP_STATUS")
                        else api.postMidTierTwoRequest(request, headers)

                responseSingle.map {
                            when (it.code()) {
                                // The non-null assertion on the body is inside the try, so both a
                                // missing body and bad JSON are logged and wrapped as
                                // RXInvalidVipStatusException; other codes carry the error body as
                                // the message.
                                200 -> try {
                                    gson.fromJson(it.body()!!.bytes().toString(Charsets.UTF_8), VipConfig::class.java)
                                } catch (e: Exception) {
                                    logError(preferences, "${Tags.implTag}: Error parsing getVipStatus response to ${Tags.configTag}", e)
                                    throw RXInvalidVipStatusException(e)
                                }

                                else -> throw RXInvalidVipStatusException(readErrorBody(it))
                            }
                        }
                        .map { response: VipConfig ->
                            if (!shouldNotCache) {
                                // The cache stays valid until the next midnight
                                val expiryDate = TimeUtils.todayAtHourMinute(0, 0).timeInMillis
                                // If the helper returns today's 00:00, that time has passed, so
                                // one day (86400000 ms) is added: at 15:00 the expiry is 9 hours
                                // ahead.
                                val expiryMillis = when {
                                    expiryDate < System.currentTimeMillis() -> expiryDate + 86400000L
                                    else -> expiryDate
                                }
                                vipConfigCache = VipConfigCache(userCredentials.gmt,
                                        response, expiryMillis)
                                // The disk copy is written only when activityToday is 1 and alert
                                // is not 2; otherwise only the memory copy is refreshed.
                                if (response.activityToday == 1 && response.alert != 2) {
                                    preferences.setVipConfig(gson.toJson(vipConfigCache), expiryMillis)
                                    // Integer division floors the hours, so 9.5 hours logs as 9.
                                    Timber.d("Vip Config's cache expires in: ${(expiryMillis - System.currentTimeMillis()) / 3600000L} hours")
                                }
                            }
                            // The config is returned whether or not it was cached.
                            response
                        }
            }
        }

    }

}
