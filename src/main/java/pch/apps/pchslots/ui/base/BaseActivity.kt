/*
 * Base for the app's MVP activities. On creation it restores or builds a Dagger activity
 * component, stores it in the PCHSlots application under a UUID componentKey, injects the
 * subclass, sets and binds the layout, and attaches the presenter to the main view. componentKey
 * survives recreation through Icepick state, so a configuration change reuses the stored
 * component, and a component that has gone missing is rebuilt under a fresh key. Fragments reach
 * this component through the ComponentExposer key. showFragment navigates with back-stack entries
 * named destination_source, and lifeCycleComposite receives pause, resume, stop and destroy from
 * the activity.
 */
package pch.apps.pchslots.ui.base

import android.media.AudioManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import butterknife.ButterKnife
import icepick.Icepick
import icepick.State
import java.util.UUID
import javax.inject.Inject
import kotlin.system.exitProcess
import pch.apps.libraries.ui.base.LifeCycleViewComposite
import pch.apps.libraries.ui.widgets.dialogs.PopupGeneric
import pch.apps.pchslots.PCHSlots
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.dagger.components.DaggerActivityInjectorComponent
import pch.apps.pchslots.dagger.modules.ActionPathModule
import pch.apps.pchslots.dagger.modules.ActivityModule
import pch.apps.pchslots.dagger.modules.AnalyticsModule
import pch.apps.pchslots.dagger.modules.ControllersModule
import pch.apps.pchslots.dagger.modules.PresentersModule
import pch.apps.pchslots.dagger.modules.UseCaseModule
import pch.apps.pchslots.dagger.util.ActivityHandler
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.View
import timber.log.Timber

abstract class BaseActivity<V : View> : AppCompatActivity(), ComponentExposer
{
    // Key of this activity's component in the application store. Icepick saves it, and it is
    // uninitialized only on a fresh start, which onCreate checks with isInitialized.
    @State
    override lateinit var componentKey: String

    // Filled by the subclass's injectComponent, which runs before onCreate writes this activity
    // into it; if it was never injected, that write throws.
    lateinit var activityHandler: ActivityHandler
        @Inject set

    // Optional group of lifecycle-aware views, null unless a subclass assigns it. onDestroy
    // destroys it, clears it and drops it.
    var lifeCycleComposite: LifeCycleViewComposite? = null

    abstract fun getContainerId(): Int

    open fun usesManualContentView(): Boolean = false

    abstract fun getPresenter(): Presenter<V>?

    abstract fun injectComponent(component: ActivityInjectorComponent)

    // Called by showFragment only when no fragment with destinyTag is in the manager, and the
    // result is used with !!, so it must return a fragment for every tag it is asked for.
    abstract fun createFragment(destinyTag: String, arguments: Bundle?): Fragment?

    abstract fun getMainView(): V

    // Returns the tag of the first visible fragment in the manager's list order, or null when none
    // is visible, for example while every fragment is hidden.
    fun getVisibleFragmentTag(): String?
    {
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments)
        {
            if (fragment?.isVisible == true)
            {
                return fragment.tag
            }
        }
        return null
    }

    // Linear scan over back-stack entry names; a null name matches only an entry that was added
    // without a name.
    fun hasBackStackEntry(manager: FragmentManager, name: String?): Boolean
    {
        Timber.tag("Fragment_backstack").d("The fragment backstack has %s transactions", manager.backStackEntryCount)
        for (x in 0 until manager.backStackEntryCount)
        {
            val entry = manager.getBackStackEntryAt(x)
            if (name == entry.name)
            {
                return true
            }
        }
        return false
    }

    // Back-stack entries are named destination_source, and a move that reverses an earlier one
    // pops instead of pushing. Example: showing B from A with backStack true adds the entry B_A; a
    // later call with source B and destination A finds B_A and pops it inclusively, which returns
    // to A. Otherwise the fragment for destinyTag is reused or created, then shown if it is
    // already added, or else put into the container with replace.
    fun showFragment(containerId: Int, sourceTag: String?, destinyTag: String, backStack: Boolean, bundle: Bundle?)
    {

        if (hasBackStackEntry(supportFragmentManager, sourceTag + "_" + destinyTag))
        {
            supportFragmentManager.popBackStackImmediate(sourceTag + "_" + destinyTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        else
        {
            var fragment = supportFragmentManager.findFragmentByTag(destinyTag)
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            if (fragment == null)
            {
                fragment = createFragment(destinyTag, bundle)
                if (fragment?.arguments == null && fragment != null)
                {
                    fragment.arguments = Bundle()
                }
            }
            else if (bundle != null)
            {
                // A reused fragment gets the new values merged over its existing arguments; they
                // do not replace them.
                fragment.arguments!!.putAll(bundle)
            }

            if (fragment != null && fragment.isAdded)
            {
                fragmentTransaction.show(fragment)
                // This check stops the same destination_source entry from being pushed twice.
                if (backStack && !hasBackStackEntry(supportFragmentManager, destinyTag + "_" + sourceTag))
                {
                    fragmentTransaction.addToBackStack("${destinyTag}_${sourceTag}")
                }
                fragmentTransaction.commitAllowingStateLoss()
            }
            else
            {
                fragmentTransaction.replace(containerId, fragment!!, destinyTag)
                if (backStack && !hasBackStackEntry(supportFragmentManager, destinyTag + "_" + sourceTag))
                {
                    fragmentTransaction.addToBackStack("${destinyTag}_${sourceTag}")
                }
                fragmentTransaction.commitAllowingStateLoss()
            }
            // Runs the commit right away, so the fragment is in place when showFragment returns.
            supportFragmentManager.executePendingTransactions()
        }
    }

    // Shows a non-cancelable popup. Whatever value its listener is called with, the listener
    // closes every activity in the task and ends the process with status 0. Nothing is shown if
    // the activity is already finishing.
    fun showMaintenanceDialog()
    {
        // resource of the maintenance popup
        val popupGeneric = PopupGeneric(this, 2131427572)
        popupGeneric.setCancelable(false)
        val listener: (Int) -> Unit = { _ ->
            Timber.Forest.d("Maintanance mode dismissed killing the app")
            popupGeneric.dismiss()
            finishAffinity()
            exitProcess(0)
        }
        popupGeneric.setListener(listener)
        if (!isFinishing)
        {
            popupGeneric.show()
        }
    }

    public override fun onCreate(bundle: Bundle?)
    {
        super.onCreate(bundle)
        // State is restored before the key check, so a recreated activity sees its saved
        // componentKey and reuses the stored component.
        Icepick.restoreInstanceState(this, bundle)

        var component: ActivityInjectorComponent? = null
        val app = PCHSlots.getPCHSlots(this)
        if (!this::componentKey.isInitialized)
        {
            componentKey = UUID.randomUUID().toString()
            component = createActivityComponent(app)
            app.putComponent(componentKey, component)
        }
        else
        {
            // A saved key with no stored component means the store lost it, for example when the
            // process was killed, so a new key and a new component take its place.
            component = app.getComponent(componentKey) as ActivityInjectorComponent?
            if (component == null)
            {
                Timber.tag("dagger_cache").w("Component was not properly stored in cache or process was killed")
                Timber.tag("dagger_cache").w("recreating component...")
                componentKey = UUID.randomUUID().toString()
                component = createActivityComponent(app)
                app.putComponent(componentKey, component)
            }
        }

        injectComponent(component!!)

        activityHandler.activity = this

        // The container id is used as the layout resource here. Subclasses returning true must set the
        // content view and bind views themselves.
        if (!usesManualContentView())
        {
            setContentView(getContainerId())
            ButterKnife.bind(this)
        }

        if (getPresenter() != null)
        {
            getPresenter()?.attachView(getMainView())
        }

        // While this activity is in front, the hardware volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC)
    }

    public override fun onDestroy()
    {
        super.onDestroy()

        if (getPresenter() != null)
        {
            getPresenter()?.detachView()
        }

        // The component is removed only when the activity is finishing. On a configuration change
        // it stays stored, so the recreated activity can find it under the restored key.
        if (isFinishing)
        {
            PCHSlots.getPCHSlots(this).removeComponent(componentKey)
        }

        activityHandler.activity = null

        if (lifeCycleComposite != null)
        {
            lifeCycleComposite?.onDestroy()
            lifeCycleComposite?.clearViews()
            lifeCycleComposite = null
        }
    }

    public override fun onPause()
    {
        super.onPause()

        if (lifeCycleComposite != null)
        {
            lifeCycleComposite?.onPause()
        }
    }

    public override fun onResume()
    {
        super.onResume()

        if (lifeCycleComposite != null)
        {
            lifeCycleComposite?.onResume()
        }
    }

    public override fun onSaveInstanceState(outState: Bundle)
    {
        super.onSaveInstanceState(outState)
        Timber.Forest.d("onSaveInstanceState %s", javaClass.name)
        // Writes componentKey into the bundle through BaseActivity$$Icepick.
        Icepick.saveInstanceState(this, outState)
    }

    public override fun onStop()
    {
        super.onStop()

        if (lifeCycleComposite != null)
        {
            lifeCycleComposite?.onStop()
        }
    }

    // Builds a fresh component whose ActivityModule holds this activity and whose parent is the
    // application's baseApplicationComponent.
    fun createActivityComponent(app: PCHSlots): ActivityInjectorComponent
    {
        return DaggerActivityInjectorComponent.builder()
            .activityModule(ActivityModule(this))
            .presentersModule(PresentersModule())
            .actionPathModule(ActionPathModule())
            .analyticsModule(AnalyticsModule())
            .controllersModule(ControllersModule())
            .useCaseModule(UseCaseModule())
            .baseApplicationComponent(app.baseApplicationComponent)
            .build()
    }
}
