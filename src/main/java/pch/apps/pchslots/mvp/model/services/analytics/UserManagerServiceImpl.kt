/*
 * Resolves the user's identity from install attribution data. requestUserInformation reads a
 * pending flag in preferences and may import a legacy profile. Otherwise it registers an AppsFlyer
 * conversion listener that completes the Single later from its callbacks. The listener stores the
 * promo key, campaign and media source in preferences. When an encoded SSO value arrives, it
 * fetches an access token and then authenticates with that value. The listener clears the pending
 * flag before each emit, so callbacks that arrive later find it cleared and do not emit again.
 */
package pch.apps.pchslots.mvp.model.services.analytics

import android.text.TextUtils
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import io.reactivex.Single
import io.reactivex.SingleEmitter
import pch.apps.pchslots.dagger.util.ActivityHandler
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import timber.log.Timber

class UserManagerServiceImpl(
    val activityHandler: ActivityHandler,
    val preferences: AppPref,
    val sessionService: SessionService
) : UserManagerService {

    /**
     * Saves the AppsFlyer UID before registering the listener, then leaves the emitter open until
     * one of the callbacks below completes it.
     */
    private fun initAppsFlyer(emitter: SingleEmitter<Int>) {
        val uid =
            AppsFlyerLib.getInstance().getAppsFlyerUID(activityHandler.context)
        preferences.setAfId(uid)
        val conversionListener = object : AppsFlyerConversionListener {
            override fun onAppOpenAttribution(attributionData: MutableMap<String, String>) {
                Timber.d("AppsFlyer: On open attribution")
            }

            override fun onAttributionFailure(errorMessage: String) {
                Timber.d("Error onAttributionFailure: $errorMessage")
            }

            override fun onConversionDataFail(s: String?) {
                Timber.d("AppsFlyer: Error getting conversion data: $s")
                // The disposed check avoids emitting to a cancelled subscriber. The pending check
                // skips the emit once another path has already delivered a result.
                if (!emitter.isDisposed && preferences.isAppsFlyerPending()) {
                    preferences.setAppsFlyerPending(false)
                    emitter.onSuccess(UserManagerService.RESULT_ERROR)
                }
            }

            override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
                // result only changes to RESULT_OK when the SSO key is present while pending. It
                // is emitted only in the else branch below, where no non-empty SSO value was
                // found. For example, {encsso: null} while pending leaves encodeValue empty, so
                // RESULT_OK is emitted without authenticating.
                var result = UserManagerService.RESULT_ERROR
                var encodeValue = ""

                Timber.tag(Tags.APPS_FLYER)
                    .d("AppsFlyer Size: ${conversionData?.size ?: 0}")
                Timber.tag(Tags.APPS_FLYER)
                    .d("AppsFlyer Map: $conversionData")
                // With null conversion data nothing is stored and nothing is emitted, so the
                // Single stays open.
                if (conversionData != null) {
                    // Keys not listed in ConversionKeys are only logged.
                    conversionData.keys.forEach {
                        Timber.d("AppsFlyerAttribute: ${it}: ${conversionData[it]}")
                        Timber.tag(Tags.APPS_FLYER)
                            .d("AppsFlyerAttribute: ${it}: ${conversionData[it]}")
                        when (it) {
                            ConversionKeys.ENC_SSO -> {
                                if (it == ConversionKeys.ENC_SSO && preferences.isAppsFlyerPending()) {
                                    // Values are cast to String, so a non-String value throws
                                    // ClassCastException inside the callback.
                                    conversionData[it]?.let { value -> encodeValue = value as String }
                                    result = UserManagerService.RESULT_OK
                                }
                            }
                            ConversionKeys.PROMO_KEY -> {
                                if (it == ConversionKeys.PROMO_KEY) {
                                    // A null value is stored as an empty string, which overwrites
                                    // any promo key saved earlier.
                                    val key: String = conversionData[it]?.let { value -> value as String } ?: ""
                                    preferences.setAfPromoKey(key)
                                    Timber.d("AppsFlyer af promo key: ${preferences.getAfPromoKey()}")
                                }
                            }
                            ConversionKeys.CAMPAIGN -> {
                                if (it == ConversionKeys.CAMPAIGN) {
                                    val campaign: String = conversionData[it]?.let { value -> value as String } ?: ""
                                    preferences.setAfCampaign(campaign)
                                    Timber.d("AppsFlyer af campaign: ${preferences.getAfCampaign()}")
                                }
                            }
                            ConversionKeys.MEDIA_SOURCE -> {
                                if (it == ConversionKeys.MEDIA_SOURCE) {
                                    val mediaSource: String = conversionData[it]?.let { value -> value as String } ?: ""
                                    preferences.setAfMediaSource(mediaSource)
                                    Timber.d("AppsFlyer media source: ${preferences.getAfMediaSource()}")
                                }
                            }
                        }
                    }

                    // A non-empty SSO value starts the authentication chain instead of emitting
                    // right away. The access token is requested first, and authenticateUser runs
                    // only after it succeeds.
                    if (!TextUtils.isEmpty(encodeValue)) {
                        sessionService.getAccessToken(false)
                            .flatMap { sessionService.authenticateUser(encodeValue) }
                            .doOnSuccess {
                                // The flag is cleared here after authentication succeeds; a
                                // failure clears it in the error handler below.
                                preferences.setAppsFlyerPending(false)
                                // The flag is cleared before the emit, even when the subscriber
                                // has been disposed.
                                if (!emitter.isDisposed) {
                                    emitter.onSuccess(UserManagerService.RESULT_OK)
                                }
                            }
                            .subscribe(
                                { _ -> },
                                { error ->
                                    Timber.d("AppsFlyer: Error authenticating user: $error")
                                    // Emits RESULT_ERROR only if no other path has already cleared
                                    // the pending flag.
                                    if (!emitter.isDisposed && preferences.isAppsFlyerPending()) {
                                        preferences.setAppsFlyerPending(false)
                                        emitter.onSuccess(UserManagerService.RESULT_ERROR)
                                    }
                                }
                            )

                    } else if (!emitter.isDisposed && preferences.isAppsFlyerPending()) {
                        preferences.setAppsFlyerPending(false)
                        emitter.onSuccess(result)
                    }
                }
            }
        }
        Timber.d("Setting AppsFlyer ConversionListener")
        // Registering uses the handler's context; the callbacks arrive whenever the SDK delivers
        // conversion data.
        AppsFlyerLib.getInstance()
            .registerConversionListener(activityHandler.context, conversionListener)
    }

    override fun requestUserInformation(): Single<Int> {
        // defer builds a fresh Single for each subscription, so the pending flag is read at
        // subscribe time rather than when the method is called.
        return Single.defer {
            Single.create<Int> { singleEmitter ->
                if (!preferences.isAppsFlyerPending()) {
                    singleEmitter.onSuccess(UserManagerService.RESULT_ERROR)
                } else {
                    Timber.d("Checking AppsFlyer...")
                    // A successful legacy import yields RESULT_OK directly, without registering
                    // the listener and without clearing the pending flag.
                    if (!preferences.importLegacyProfile(activityHandler.context)) {
                        initAppsFlyer(singleEmitter);
                    } else {
                        singleEmitter.onSuccess(UserManagerService.RESULT_OK);
                    }
                }
            }
        }
    }

    /**
     * These strings are matched against the keys of the conversion data map.
     */
    object ConversionKeys {
        const val ENC_SSO = "encsso"
        const val PROMO_KEY = "promo-key"
        const val CAMPAIGN = "campaign"
        const val MEDIA_SOURCE = "media_source"
    }

    object Tags {
        const val APPS_FLYER = "AppsFlyer"
    }
}
