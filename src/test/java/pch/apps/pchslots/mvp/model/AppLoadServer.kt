/*
 * Builds a loopback HTTP server that answers the app load and app-id validation, and wires the
 * real session and app data services to it so tests can drive them over HTTP. The constructor
 * fills the app-load template, installs a dispatcher that checks the test's overrides in routes
 * and statuses before the built-in answers, and then builds the services over DAOs that share the
 * server's midTier, gson and appPref. Tests may change routes and statuses between calls, because
 * the dispatcher reads both maps on each request. awaitMain lets tests wait for work that comes
 * back to the Robolectric main looper.
 */
package pch.apps.pchslots.mvp.model

import android.os.Looper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pch.apps.pchslots.mvp.model.services.analytics.AnalyticsManagerEngineImpl
import pch.apps.pchslots.mvp.model.services.app_data.AppDataServiceImpl
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.services.authenticate.SessionServiceImpl
import pch.apps.pchslots.persistence.LoopbackServer
import pch.apps.pchslots.persistence.dao.app_data.AppDataDAOImpl
import pch.apps.pchslots.persistence.dao.authenticate.AuthenticateDAOImpl
import pch.apps.pchslots.persistence.dao.cloud_variables.CloudVariablesDaoImpl
import pch.apps.pchslots.persistence.dao.content_path_data.ContentPathDataDAOImpl
import pch.apps.pchslots.utils.ads.AdvertisingIdClientHelper

/**
 * The loopback server answering the app load (game/load) with the given content paths and sweeps
 * list, and app-id validation as still valid, with the real session and app data services over
 * the real DAOs. Paths in [routes] answer from there instead, with the status in [statuses] (200 when none);
 * [appDataFields] adds fields to the app load's appData.
 */
class AppLoadServer(contentJson: String, sweeps: List<String> = emptyList(), appDataFields: String = "") {
    /**
     * Holds the mock server, and the midTier, gson and appPref that every DAO below is built from,
     * so all of them talk to this one server and share one preference store.
     */
    val srv = LoopbackServer()
    val routes = HashMap<String, String>()
    val statuses = HashMap<String, Int>()
    val session: SessionServiceImpl
    val appData: AppDataServiceImpl

    init {
        // Sweeps are quoted and comma-joined, so listOf("a", "b") becomes "a","b" and an empty
        // list leaves "Sweeps":[]; appDataFields goes just before "appId", so a non-empty value
        // must end with a comma.
        val appLoad = APP_LOAD.replace("%CONTENT%", contentJson)
                .replace("%SWEEPS%", sweeps.joinToString(",") { "\"$it\"" })
                .replace("%APPDATA%", appDataFields)
        srv.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Reduces "/api/game/load?x=1" to "game/load", so routes and statuses are keyed
                // without the prefix or the query string.
                val path = request.path!!.substringAfter("/api/").substringBefore("?")
                // A route set by the test wins over the built-in bodies; any other path returns a
                // bodiless 404 straight out of dispatch.
                val body = routes[path] ?: when (path) {
                    "game/load" -> appLoad
                    "game/validateappid" -> """{"isValid":true}"""
                    else -> return MockResponse().setResponseCode(404)
                }
                // The status applies to both overridden and built-in bodies, so a test can fail
                // the app load itself by putting "game/load" in statuses.
                return MockResponse().setResponseCode(statuses[path] ?: 200).setBody(body)
            }
        }
        session = SessionServiceImpl(
                AuthenticateDAOImpl(srv.midTier, srv.gson, srv.appPref),
                srv.appPref,
                AnalyticsManagerEngineImpl(AdvertisingIdClientHelper(RuntimeEnvironment.getApplication())),
                AppDataDAOImpl(srv.appPref, srv.midTier, srv.gson),
                CloudVariablesDaoImpl(srv.midTier, srv.gson))
        // One DAO instance fills two constructor slots of the app data service.
        val appDataDAO = AppDataDAOImpl(srv.appPref, srv.midTier, srv.gson)
        appData = AppDataServiceImpl(AppLoadManager(), srv.appPref, appDataDAO, appDataDAO, session, ContentPathDataDAOImpl)
    }

    /**
     * Blocks the calling thread until the first emission of a non-forced app-load request.
     */
    fun appLoadManager(): AppLoadManager = appData.getAppLoadManager(false, false).toBlocking().first()

    fun shutdown() = srv.shutdown()

    companion object {
        /**
         * Runs the main looper until the condition holds (work started on io threads comes back to
         * it), for at most five seconds.
         */
        fun awaitMain(condition: () -> Boolean) {
            // When the five seconds pass, the loop simply stops without failing, so the caller's
            // own assertion is what reports a condition that never held.
            val end = System.currentTimeMillis() + 5000
            while (!condition() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            // One last idle runs even after the condition holds, so callbacks queued by the work
            // that satisfied it also run.
            shadowOf(Looper.getMainLooper()).idle()
        }

        // The built-in tournament path is always first in content, and the test's contentJson
        // follows it after a comma, so contentJson must hold one or more content objects.
        private const val APP_LOAD = """{"millisecondsToMidnight":3600000,
            "gameData":{"appData":{%APPDATA%"appId":"APP-2024010112","pch_app__baseurl":"http://host/assets/",
              "menuLinks":{},
              "v26_config":{"General":{"Sweeps":[%SWEEPS%],"TopTokenEntryTokenScore":1000,"LeanPlumTimeOut":3000},
                "Screens":[{"name":"SLOTS","content":{"items":[{"actionPath":"PATH_SLOTS_TOURNAMENT"}]}}]}},
            "content":[{"id":1001,"name":"PATH_SLOTS_TOURNAMENT","status":2,"actions":[
                 {"id":5001,"name":"slots","status":2,"actioncontroller":"SlotsController","actionname":"SlotsController-Play"}]},
              %CONTENT%]}}"""
    }
}
