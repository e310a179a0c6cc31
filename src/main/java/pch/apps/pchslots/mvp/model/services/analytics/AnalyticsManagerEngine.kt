/*
 * Declares an analytics engine contract. It can refresh remote variables with a timeout, start the
 * tracking SDKs and attach user data. It also logs events, reads CPM values for each tracker and
 * deletes session data. Rx return types let callers chain the refresh, lookup and deletion steps.
 */
package pch.apps.pchslots.mvp.model.services.analytics

import android.content.res.Resources
import rx.Completable
import rx.Observable

interface AnalyticsManagerEngine {
    fun refreshLeanPlumVariables(timeout: Long): Observable<Boolean>
    fun getOptInValue(): Int
    fun startLeanPlum()
    fun initAppsFlyerEngine()

    fun getResources(
        res: Resources
    ): Resources

    /**
     * saveEmailUserAttribute defaults to false, so existing callers keep their behaviour unless
     * they opt in.
     */
    fun setAnalyticsUserData(
        success: Boolean,
        key: String?,
        data: HashMap<String, Any>?,
        saveEmailUserAttribute: Boolean = false,

    )

    fun setAppsFlyerUserData(
        success: Boolean,
        key: String?,
        data: HashMap<String, Any>?,
    )

    fun logEvent(eventName: String, value: String?, saveToLeanplum: Boolean = true, saveSameSessionOnly: Boolean = false)
    /**
     * Only this Double overload also accepts an extra params map, which defaults to null.
     */
    fun logEvent(eventName: String, value: Double?, saveToLeanplum: Boolean = true, saveSameSessionOnly: Boolean = false,params:Map<String,Any>? = null)
    fun logEvent(eventName: String, paramsMap: Map<String, Any>?, saveToLeanplum: Boolean = true, saveSameSessionOnly: Boolean = false)
    fun logEvent(eventName: String, saveToLeanplum: Boolean = true, saveSameSessionOnly: Boolean = false)
    fun getCPMValue(
        cpm: CPMS,
        trackers: MONETIZATION_TRACKERS
    ): Any
    fun deleteAnalyticsSessionData(): Completable
    fun getAnalytics(): Observable<Boolean>
    fun getAAId(): Observable<String>

    enum class CPMS {
        APPNEXUS
    }
    enum class MONETIZATION_TRACKERS {
        LEANPLUM,
        APPSFLYER
    }

}
