package pch.apps.pchslots

import android.app.Application
import android.content.Context
import pch.apps.pchslots.dagger.components.BaseApplicationComponent
import pch.apps.pchslots.dagger.components.DaggerApplicationComponent
import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.dagger.modules.ApplicationModule
import pch.apps.pchslots.eventbus.AppInitEventBus

/**
 * The application: it builds the application component and keeps the components of the screens
 * and services by key, so that an activity, fragment or view finds its component again after a
 * configuration change.
 */
class PCHSlots : Application() {

    /**
     * Built in onCreate; it serves both ApplicationComponent and BaseApplicationComponent.
     */
    var applicationComponent: DaggerApplicationComponent? = null
        private set

    /**
     * Throws NullPointerException when read before onCreate has set applicationComponent.
     */
    val baseApplicationComponent: BaseApplicationComponent
        get() = applicationComponent!!

    /**
     * Components of activities, fragments and views, removed when their owner goes away for good.
     */
    private val components = HashMap<String, BaseComponent>()

    /**
     * Components of the app's services, kept for the life of the process.
     */
    private val cachedComponents = HashMap<String, BaseComponent>()

    override fun onCreate() {
        super.onCreate()
        val component = DaggerApplicationComponent.builder()
            .applicationModule(ApplicationModule(this))
            .build()
        // Assigned before the preferences and the init event, so whatever reacts to the event can
        // already read the component.
        applicationComponent = component
        // The preferences come first: opening them settles the server origin that the web service
        // clients are built on.
        component.getAppPref()
        // The launch screen waits for this event before it opens the main screen.
        AppInitEventBus.getInstance().events.subject.onNext(
            AppInitEventBus.AppInitEvent(AppInitEventBus.AppInitEvent.Type.LEAN_PLUM_INITIATED)
        )
    }

    /**
     * A second put under the same key replaces the first component.
     */
    fun putComponent(key: String, component: BaseComponent) {
        components[key] = component
    }

    fun getComponent(key: String): BaseComponent? = components[key]

    fun removeComponent(key: String) {
        components.remove(key)
    }

    /**
     * No method here removes these entries, so they stay for as long as the process runs.
     */
    fun putCachedComponent(key: String, component: BaseComponent) {
        cachedComponents[key] = component
    }

    fun getCachedComponent(key: String): BaseComponent? = cachedComponents[key]

    companion object {
        @JvmStatic
        fun getPCHSlots(context: Context): PCHSlots = context.applicationContext as PCHSlots

        /**
         * Lets callers write PCHSlots[context].
         */
        operator fun get(context: Context): PCHSlots = getPCHSlots(context)
    }
}
