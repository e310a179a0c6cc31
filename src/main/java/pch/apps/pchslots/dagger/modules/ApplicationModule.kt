package pch.apps.pchslots.dagger.modules

import android.app.Application
import android.os.Build
import com.applovin.sdk.AppLovinPrivacySettings
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.utils.ResourceHandlerImpl
import pch.apps.libraries.ui.widgets.sound.SoundPlayer
import pch.apps.libraries.utils.time.MyTrueTime
import pch.apps.pchslots.mvp.model.SoundPlayerControllerImpl
import pch.apps.pchslots.mvp.model.services.analytics.AnalyticsManagerEngine
import pch.apps.pchslots.mvp.model.services.analytics.AnalyticsManagerEngineImpl
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.persistence.api.MidTierTwoWSRx2
import pch.apps.pchslots.persistence.api.PromoWS
import pch.apps.pchslots.persistence.api.util.Tls12SocketFactory
import pch.apps.pchslots.persistence.cache.ExpiryGmtData
import pch.apps.pchslots.persistence.cache.ExpiryGmtDataDeserializer
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.menu_links.MenuLinks
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.menu_links.MenuLinksDeserializer
import pch.apps.pchslots.persistence.dao.exception_logging.ExceptionCache
import pch.apps.pchslots.persistence.dao.exception_logging.ExceptionCacheImpl
import pch.apps.pchslots.persistence.dao.slot_machine.model.frames.FramesDefinition
import pch.apps.pchslots.persistence.dao.slot_machine.model.frames.FramesDefinitionDeserializer
import pch.apps.pchslots.persistence.dao.slot_machine.model.life_feed.LifeFeedManager
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.persistence.disk.app_pref.AppPrefImpl
import pch.apps.pchslots.utils.ads.AdPersonalDataConsent
import pch.apps.pchslots.utils.ads.AdvertisingIdClientHelper
import pch.apps.pchslots.utils.cons.Constants
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Application-wide objects: the application, preferences, resources, sound, time, JSON and the
 * web service clients. The application component keeps one instance of each.
 */
class ApplicationModule(private val application: Application) {

    fun provideApplication(): Application = application

    /**
     * Gson with the deserializers of the models whose JSON keys are data (menu links, frames) and
     * of the cached expiring values.
     */
    fun provideGson(): Gson = GsonBuilder()
        .registerTypeAdapter(MenuLinks::class.java, MenuLinksDeserializer())
        .registerTypeAdapter(FramesDefinition::class.java, FramesDefinitionDeserializer())
        .registerTypeAdapter(ExpiryGmtData::class.java, ExpiryGmtDataDeserializer())
        .create()

    /**
     * Android 5.0 (API 21) ships TLSv1.2 switched off: there every socket gets it through
     * Tls12SocketFactory.
     */
    fun provideOkHttpClient(): OkHttpClient {
        // On API 22 and up the builder keeps OkHttp's own socket factory and trust settings.
        val builder = OkHttpClient.Builder()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore initialises the factory with the platform's default CA certificates.
            trustManagerFactory.init(null as KeyStore?)
            // The cast assumes the first trust manager of the default factory is an
            // X509TrustManager. Any other type ends in ClassCastException.
            val trustManager = trustManagerFactory.trustManagers[0] as X509TrustManager
            val sslContext = SSLContext.getInstance("TLSv1.2")
            sslContext.init(null, arrayOf(trustManager), null)
            // OkHttp receives the same trust manager as the SSLContext, so server chains are
            // checked against the same certificates the sockets use.
            builder.sslSocketFactory(Tls12SocketFactory(sslContext.socketFactory), trustManager)
        }
        return builder.build()
    }

    /**
     * Every call passes its full URL (@Url), built from Constants.Urls; the base URL only has to
     * be a valid one.
     */
    fun provideRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit = Retrofit.Builder()
        .baseUrl(Constants.Urls.baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    /**
     * retrofit.create returns a proxy that implements the interface. The application component
     * calls this once and shares it.
     */
    fun provideMidTierTwoWSRx2(retrofit: Retrofit): MidTierTwoWSRx2 = retrofit.create(MidTierTwoWSRx2::class.java)

    fun providePromoWS(retrofit: Retrofit): PromoWS = retrofit.create(PromoWS::class.java)

    /**
     * Each call builds a new AppPrefImpl. Only the component's single provider keeps one shared
     * instance.
     */
    fun provideAppPref(): AppPref = AppPrefImpl(application)

    fun provideResourceHandler(): ResourceHandler = ResourceHandlerImpl(application)

    fun provideSoundPlayer(appPref: AppPref): SoundPlayer = SoundPlayer(application, SoundPlayerControllerImpl(appPref))

    /**
     * The component keeps one MyTrueTime. The ads cache counter and the timer service both read
     * that instance.
     */
    fun provideMyTrueTime(): MyTrueTime = MyTrueTime()

    fun provideLifeFeedManager(): LifeFeedManager = LifeFeedManager()

    fun provideAppLoadManager(): AppLoadManager = AppLoadManager()

    fun provideExceptionCache(gson: Gson): ExceptionCache = ExceptionCacheImpl(application, gson)

    fun provideAdvertisingIdClientHelper(): AdvertisingIdClientHelper = AdvertisingIdClientHelper(application)

    fun provideAnalyticsManagerEngine(advertisingIdClientHelper: AdvertisingIdClientHelper): AnalyticsManagerEngine =
        AnalyticsManagerEngineImpl(advertisingIdClientHelper)

    /**
     * Passes the consent on to AppLovin MAX, the app's ad mediation SDK. A consent status is the
     * same choice as a number (1 given, 0 refused); null leaves the SDK's setting as it is.
     */
    fun provideAdPersonalDataConsent(): AdPersonalDataConsent = object : AdPersonalDataConsent {
        override fun setPersonalDataConsent(consent: Boolean) {
            AppLovinPrivacySettings.setHasUserConsent(consent, application)
        }

        override fun setConsentStatus(status: Int?) {
            if (status != null) {
                // Any status other than 1 counts as refused: 0, 2 and -1 all set consent to false.
                // Only null leaves the SDK untouched.
                setPersonalDataConsent(status == 1)
            }
        }
    }
}
