/*
 * Events and user data are only written to the log. Each set call replaces its attribute map
 * whole, and deleteAnalyticsSessionData empties both maps. Writes to the maps are synchronized on
 * this instance. The advertising id is the one value fetched from elsewhere.
 */
package pch.apps.pchslots.mvp.model.services.analytics

import android.content.res.Resources
import pch.apps.pchslots.utils.ads.AdvertisingIdClientHelper
import rx.Completable
import rx.Observable
import timber.log.Timber

/**
 * The analytics engine of this build: no A/B-testing or event SDK is part of it, so events and
 * user attributes go to the log and the member's attributes are kept for the session; the
 * A/B variables keep their defaults, so a refresh has nothing to wait for.
 */
class AnalyticsManagerEngineImpl(private val advertisingIdClientHelper: AdvertisingIdClientHelper) : AnalyticsManagerEngine {

    private val userAttributes = HashMap<String, Any>()
    private val appsFlyerAttributes = HashMap<String, Any>()

    /**
     * This emits true at once whatever the timeout, since there are no variables to fetch.
     */
    override fun refreshLeanPlumVariables(timeout: Long): Observable<Boolean> = Observable.just(true)

    /**
     * The value is 1 once any user attribute is held. It is 0 before that, after a session delete,
     * or after a set with null or empty data.
     */
    override fun getOptInValue(): Int = if (userAttributes.isEmpty()) 0 else 1

    override fun startLeanPlum() {
        Timber.tag(TAG).d("Analytics started")
    }

    override fun initAppsFlyerEngine() {
        Timber.tag(TAG).d("AppsFlyer tracking started")
    }

    override fun getResources(res: Resources): Resources = res

    @Synchronized
    override fun setAnalyticsUserData(success: Boolean, key: String?, data: HashMap<String, Any>?, saveEmailUserAttribute: Boolean) {
        // Clearing first makes each call replace the map rather than merge into it. A null data
        // leaves the map empty.
        userAttributes.clear()
        data?.let { userAttributes.putAll(it) }
        Timber.tag(TAG).d("User %s (guest: %s, new: %s): %s", key, success, saveEmailUserAttribute, data)
    }

    @Synchronized
    override fun setAppsFlyerUserData(success: Boolean, key: String?, data: HashMap<String, Any>?) {
        appsFlyerAttributes.clear()
        data?.let { appsFlyerAttributes.putAll(it) }
        Timber.tag(TAG).d("AppsFlyer user %s (guest: %s): %s", key, success, data)
    }

    override fun logEvent(eventName: String, value: String?, saveToLeanplum: Boolean, saveSameSessionOnly: Boolean) {
        Timber.tag(TAG).d("Event %s: %s", eventName, value)
    }

    override fun logEvent(eventName: String, value: Double?, saveToLeanplum: Boolean, saveSameSessionOnly: Boolean, params: Map<String, Any>?) {
        Timber.tag(TAG).d("Event %s: %s %s", eventName, value, params)
    }

    override fun logEvent(eventName: String, paramsMap: Map<String, Any>?, saveToLeanplum: Boolean, saveSameSessionOnly: Boolean) {
        Timber.tag(TAG).d("Event %s: %s", eventName, paramsMap)
    }

    override fun logEvent(eventName: String, saveToLeanplum: Boolean, saveSameSessionOnly: Boolean) {
        Timber.tag(TAG).d("Event %s", eventName)
    }

    /**
     * This is always 0.0, whatever CPM and tracker are asked for.
     */
    override fun getCPMValue(cpm: AnalyticsManagerEngine.CPMS, trackers: AnalyticsManagerEngine.MONETIZATION_TRACKERS): Any = 0.0

    /**
     * The maps are cleared only when the Completable is subscribed. They are cleared under the
     * same lock as the set methods.
     */
    override fun deleteAnalyticsSessionData(): Completable = Completable.fromAction {
        synchronized(this) {
            userAttributes.clear()
            appsFlyerAttributes.clear()
        }
    }

    override fun getAnalytics(): Observable<Boolean> = Observable.just(true)

    /**
     * A null id is emitted as an empty string, never as null.
     */
    override fun getAAId(): Observable<String> =
            advertisingIdClientHelper.getAdvertisingIdInfo().map { it.id ?: "" }.toObservable()

    companion object {
        private const val TAG = "Analytics"
    }
}
