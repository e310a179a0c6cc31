/*
 * Sets up ad SDKs for activities that show ads. On each creation it copies AppLovin's do-not-sell
 * flag into Facebook's data processing options, then selects MAX mediation and starts the AppLovin
 * SDK.
 */
package pch.apps.pchslots.ui.base

import android.os.Bundle
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.AdSettings
import pch.apps.pchslots.mvp.view.View
import timber.log.Timber

abstract class AdsBaseActivity<V : View> : BaseActivity<V>()
{
    public override fun onCreate(bundle: Bundle?)
    {
        super.onCreate(bundle)

        // Check AppLovin's "do not sell" privacy setting
        if (AppLovinPrivacySettings.isDoNotSell(this))
        {
            // Enable Facebook's Limited Data Use processing option.
            AdSettings.setDataProcessingOptions(arrayOf("LDU"), 0, 0)
            Timber.Forest.i("Facebook DNS: True")
        }
        else
        {
            // Clear Facebook's data processing options.
            AdSettings.setDataProcessingOptions(arrayOf())
            Timber.Forest.i("Facebook DNS: False")
        }

        // Runs after super.onCreate, so BaseActivity's injection and content view are already
        // done.
        val sdk = AppLovinSdk.getInstance(this)
        sdk.setMediationProvider(AppLovinMediationProvider.MAX)
        sdk.initializeSdk({ Timber.Forest.d("AppLovinMAX Initialized") })
    }
}
