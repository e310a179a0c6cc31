/*
 * Exposes application-wide objects through parameterless getters and has no inject methods, so
 * consumers only pull instances such as the Application, the Gson instance, persistence helpers
 * and the analytics engine. Five getters share names and return types with
 * BaseApplicationComponent, so one class could implement both without clashing signatures.
 */
package pch.apps.pchslots.dagger.components

import android.app.Application

import com.google.gson.Gson

import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.widgets.sound.SoundPlayer
import pch.apps.libraries.utils.time.MyTrueTime
import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.mvp.model.services.analytics.AnalyticsManagerEngine
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.persistence.dao.exception_logging.ExceptionCache
import pch.apps.pchslots.persistence.dao.slot_machine.model.life_feed.LifeFeedManager
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.utils.ads.AdPersonalDataConsent
import pch.apps.pchslots.utils.ads.AdvertisingIdClientHelper

interface ApplicationComponent: BaseComponent {

    fun getAnalyticsManagerEngine(): AnalyticsManagerEngine
    /**
     * Returns the Application, not an Activity.
     */
    fun getApplication(): Application
    fun getAdPersonalDataConsent(): AdPersonalDataConsent
    fun getGson(): Gson
    fun getLifeFeedManager(): LifeFeedManager
    fun getMyTrueTime(): MyTrueTime
    fun getSoundPlayer(): SoundPlayer
    fun getAppLoadManager(): AppLoadManager
    fun getResourceHandler(): ResourceHandler
    fun getAppPref(): AppPref
    fun getAdvertisingIdClientHelper(): AdvertisingIdClientHelper
    fun getExceptionCache(): ExceptionCache

}
