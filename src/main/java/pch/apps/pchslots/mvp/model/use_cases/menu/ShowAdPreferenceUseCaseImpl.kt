/*
 * Builds the ad-preference page URL for the advertising ID. The stored ID is used if present. Only
 * an empty one causes a fetch from the helper, which is saved before use. The result is a fixed
 * base with pid and gaid query parameters. A click is logged before the URL is emitted.
 */
package pch.apps.pchslots.mvp.model.use_cases.menu

import android.net.Uri
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.utils.ads.AdvertisingIdClientHelper
import rx.Single

class ShowAdPreferenceUseCaseImpl(
        val appDataService: AppDataService,
        val advertisingIdClientHelper: AdvertisingIdClientHelper,
        val mLogService : LogService
) : ShowAdPreferenceUseCase {

    companion object {
        private const val HT_URI = "https://mobile.truste.com/mobile/preferences/pub/sol"
        private const val PID_KEY = "pid"
        private const val PID_VALUE = "pch01"
        private const val GAID_KEY = "gaid"
    }

    private fun buildUrl(gaid: String): String {
        val uri = Uri.parse(HT_URI).buildUpon()
                .appendQueryParameter(PID_KEY, PID_VALUE)
                .appendQueryParameter(GAID_KEY, gaid)
                .build()
        return uri.toString()
    }

    override fun getAdPreferenceUrl( isClickEvent:Boolean ): Single<String> {

        return appDataService.gaid.flatMap { googleAdvertiserId ->
            when {
                // An empty stored ID starts a fetch. setGAID must complete before the fetched ID
                // moves on, so later calls find it stored.
                googleAdvertiserId.isEmpty() ->
                    advertisingIdClientHelper.getAdvertisingIdInfo().flatMap {
                        info ->
                        val id = info.id
                        appDataService.setGAID(id).andThen(Single.just(id))
                    }

                else -> Single.just(googleAdvertiserId)
            }
        }.map {
            gaid ->
            if ( gaid.isEmpty() ) {
                throw Exception("Error trying to get Google Advertiser ID")
            }

            buildUrl(gaid)
        }.flatMap { url -> when {
            isClickEvent ->
                mLogService.onAdPreferenceClicked().toSingle { url }
            else ->
                Single.just(url)
        } }
    }
}
