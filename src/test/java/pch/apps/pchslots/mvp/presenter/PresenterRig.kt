package pch.apps.pchslots.mvp.presenter

import android.os.Bundle
import android.os.Looper
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pch.apps.pchslots.dagger.components.DaggerApplicationComponent
import pch.apps.pchslots.dagger.modules.ApplicationModule
import pch.apps.pchslots.dagger.modules.PresentersModule
import pch.apps.pchslots.dagger.modules.UseCaseModule
import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelperImpl
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.base.ActionController
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.base.factories.ActionControllerFactoryImpl
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action
import pch.apps.pchslots.utils.cons.Constants
import server.StandInServer

/**
 * The app's objects as its components build them: the application component's services over the
 * real DAOs, and the use case and presenter modules, against the server that the server origin
 * names. The content-path engine is the real one; its controllers, which open screens, record the
 * actions they are given in [ran].
 */
class PresenterRig {
    /**
     * The component is built over the Robolectric application, so the services use the real DAOs.
     */
    val c: DaggerApplicationComponent = DaggerApplicationComponent.builder()
            .applicationModule(ApplicationModule(RuntimeEnvironment.getApplication()))
            .build()
    /**
     * The modules are made directly; their provide methods are called by hand with the component's
     * objects.
     */
    val useCases = UseCaseModule()
    val presenters = PresentersModule()
    /**
     * The list is synchronized: controllers append to it from whichever thread runs them while the
     * test reads it.
     */
    val ran: MutableList<String> = Collections.synchronizedList(ArrayList())
    val pathHelper: ActionPathHelper

    init {
        // The names only label the records. The controllers are passed by position, so this order
        // must follow the factory's parameters.
        val controllers = listOf("web", "ad", "sweeps", "subscreen", "animation", "slots", "reset", "reglevel", "popup", "store")
                .map { name ->
                    object : ActionController {
                        override fun execute(action: Action, presenter: Presenter<*>, appLoadManager: AppLoadManager) {
                            ran += "$name:${action._name}"
                        }

                        // The Bundle overload records the same entry; its params are not kept.
                        override fun execute(action: Action, presenter: Presenter<*>, appLoadManager: AppLoadManager, params: Bundle) {
                            ran += "$name:${action._name}"
                        }
                    }
                }
        pathHelper = ActionPathHelperImpl(c.getAppDataService(), ActionControllerFactoryImpl(controllers[0], controllers[1],
                controllers[2], controllers[3], controllers[4], controllers[5], controllers[6], controllers[7], controllers[8],
                controllers[9]))
    }

    /**
     * The access token and the app load, which the app fetches first.
     */
    fun loadApp(): AppLoadManager {
        // The access token is fetched before the app load, in the app's own order.
        c.getSessionService().getAccessToken(false).toBlocking().value()
        return c.getAppDataService().getAppLoadManager(false, false).toBlocking().first()
    }

    fun miniRegPlusUseCase() = useCases.provideMiniRegPlusUseCase(c.getCloudVariablesDao(), c.getSessionService(),
            c.getRegistrationService(), c.getUserRegistrationErrorHandlerService(), c.getAppDataService())

    /**
     * Registers a member with name and password, not signed in.
     */
    fun register(email: String) {
        loadApp()
        c.getRegistrationService().registerMiniRegPlusUser(email, PASSWORD, "Ann", "Lee").toBlocking().first()
    }

    /**
     * Registers a member and signs them in, as the sign-up form does.
     */
    fun signUp(email: String) {
        loadApp()
        val result = miniRegPlusUseCase().register("Ann", "Lee", email, PASSWORD).toBlocking().first()
        // A refused sign-up fails here with the result in the message, not in a later assertion.
        check(result.isSuccessful) { "Sign-up refused: $result" }
    }

    companion object {
        const val PASSWORD = "secret-123"

        /**
         * The messages the stand-in server logs (registrations with their gmt, the e-mails it
         * sends), since the last [standIn].
         */
        val serverLog: MutableList<String> = Collections.synchronizedList(ArrayList())

        /**
         * Held here: the log manager keeps a logger only weakly, and a collected one would be made
         * again without this handler.
         */
        private val serverLogger: Logger = Logger.getLogger("StandInServer").apply {
            // Every message the StandInServer logger publishes is added to serverLog.
            addHandler(object : Handler() {
                override fun publish(record: LogRecord) {
                    serverLog += record.message
                }

                override fun flush() {}

                override fun close() {}
            })
        }

        /**
         * The first group of the regex in the last logged message it matches.
         */
        fun logged(regex: String): String = synchronized(serverLog) { serverLog.mapNotNull { Regex(regex).find(it) } }
                .last().groupValues[1]

        /**
         * Posts a JSON body to the stand-in server with an access token of its own, as another
         * site of the business would (e.g. registration/session makes a MiniReg member); the answer.
         */
        fun post(path: String, body: String): String {
            fun call(path: String, type: String, body: String, token: String = ""): String {
                val c = URL("${StandInServer.origin}/api/$path").openConnection() as HttpURLConnection
                c.requestMethod = "POST"
                c.doOutput = true
                c.setRequestProperty("Content-Type", type)
                c.setRequestProperty("Authorization", "Bearer $token")
                c.outputStream.use { it.write(body.toByteArray()) }
                // Status 400 and above is read from the error stream, so an error body comes back
                // as text instead of an exception.
                return (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
            }
            // The token comes from a client-credentials grant; the regex keeps the word characters
            // after access_token.
            val token = Regex("\"access_token\":\"(\\w+)").find(
                    call("auth/accesstoken", "application/x-www-form-urlencoded", "grant_type=client_credentials"))!!.groupValues[1]
            return call(path, "application/json", body, token)
        }

        /**
         * The stand-in server with fresh state, the server origin pointed at it.
         */
        fun standIn(): PresenterRig {
            StandInServer.stop()
            serverLog.clear()
            // The origin is set before the rig is made, so nothing built here sees the previous
            // one.
            Constants.Urls.serverOrigin = StandInServer.start()
            return PresenterRig()
        }

        /**
         * Runs the main looper (where the presenters hand results to their views) until the
         * condition holds, for at most 20 seconds.
         */
        fun await(condition: () -> Boolean) {
            // On timeout nothing is thrown; the assertions that follow report the failure.
            val end = System.currentTimeMillis() + 20_000
            while (!condition() && System.currentTimeMillis() < end) {
                // idle runs the tasks already posted to the main looper; the sleep gives
                // background threads time to post more.
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            // A last idle runs tasks posted just as the condition became true.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}

/**
 * A call a presenter made on its view: the method and its arguments.
 */
class Call(val name: String, val args: List<Any?>) {
    override fun toString() = name
}

/**
 * The lock is held while iterating, as Collections.synchronizedList requires.
 */
fun List<Call>.names(): List<String> = synchronized(this) { map { it.name } }

/**
 * Takes the first call with that name; throws NoSuchElementException if it was never made.
 */
fun List<Call>.of(name: String): List<Any?> = synchronized(this) { first { it.name == name }.args }

/**
 * A view contract that records every call in [calls], for the fake views to delegate to; a call
 * that answers a value answers null, false or 0.
 */
inline fun <reified T : Any> recording(calls: MutableList<Call>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args!![0]
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> T::class.java.simpleName
                else -> {
                    // A method with no parameters gets null args, recorded as an empty list.
                    calls += Call(method.name, args?.toList().orEmpty())
                    // A primitive return type cannot take null, since unboxing it would throw, so
                    // boolean, int and long answer false, 0 and 0L.
                    when (method.returnType) {
                        java.lang.Boolean.TYPE -> false
                        Integer.TYPE -> 0
                        java.lang.Long.TYPE -> 0L
                        else -> null
                    }
                }
            }
        } as T

fun newCalls(): MutableList<Call> = Collections.synchronizedList(ArrayList())
