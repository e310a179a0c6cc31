/*
 * Starts a MockWebServer on the loopback address at a free port and points Urls.serverOrigin at
 * it. It then builds the Retrofit services, a Gson with two custom deserializers, and AppPrefImpl.
 * Tests queue replies with reply, make a DAO call, and read what was sent with request and the
 * json and field extensions. Because serverOrigin is global, each new instance changes the origin
 * seen by everything built afterwards; shutdown stops the server.
 */
package pch.apps.pchslots.persistence

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.RuntimeEnvironment
import pch.apps.pchslots.persistence.api.MidTierTwoWSRx2
import pch.apps.pchslots.persistence.api.PromoWS
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.menu_links.MenuLinks
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.menu_links.MenuLinksDeserializer
import pch.apps.pchslots.persistence.dao.slot_machine.model.frames.FramesDefinition
import pch.apps.pchslots.persistence.dao.slot_machine.model.frames.FramesDefinitionDeserializer
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.persistence.disk.app_pref.AppPrefImpl
import pch.apps.pchslots.utils.cons.Constants.Urls
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A MockWebServer on 127.0.0.1 with the app's server origin pointed at it, and the web services,
 * Gson and preferences built as the app builds them.
 */
class LoopbackServer {
    val server = MockWebServer()
    /**
     * MenuLinks and FramesDefinition parse through their own deserializers. This one Gson feeds
     * both the Retrofit converter and the DAOs that take it.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(MenuLinks::class.java, MenuLinksDeserializer())
        .registerTypeAdapter(FramesDefinition::class.java, FramesDefinitionDeserializer())
        .create()
    val midTier: MidTierTwoWSRx2
    val promo: PromoWS
    val appPref: AppPref

    init {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // Must be set before the Retrofit build, whose base URL is this origin plus a trailing
        // slash.
        Urls.serverOrigin = "http://127.0.0.1:${server.port}"
        val retrofit = Retrofit.Builder()
            .baseUrl(Urls.serverOrigin + "/")
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        midTier = retrofit.create(MidTierTwoWSRx2::class.java)
        promo = retrofit.create(PromoWS::class.java)
        // Built on the Robolectric application, so a test can read back what a DAO stored, such as
        // the zip code.
        appPref = AppPrefImpl(RuntimeEnvironment.getApplication())
    }

    /**
     * MockWebServer serves queued replies one per request, in the order they were enqueued; the
     * body defaults to an empty JSON object.
     */
    fun reply(code: Int, body: String = "{}") {
        server.enqueue(MockResponse().setResponseCode(code).setBody(body))
    }

    /**
     * Waits at most five seconds; if no request arrives, takeRequest returns null and the !! fails
     * the test.
     */
    fun request(): RecordedRequest = server.takeRequest(5, TimeUnit.SECONDS)!!

    fun shutdown() = server.shutdown()
}

/**
 * The JSON body of a recorded request (the body stays readable).
 */
fun RecordedRequest.json(): JsonObject = JsonParser.parseString(body.clone().readUtf8()).asJsonObject

/**
 * Goes through json, which parses a clone of the body, so several fields can be read from one
 * request; it gives null when the field is absent.
 */
fun RecordedRequest.field(name: String): String? = json().get(name)?.asString
