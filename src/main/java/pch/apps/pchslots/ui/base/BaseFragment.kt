/*
 * Base for MVP fragments that have their own Dagger component built from the host activity's
 * component. onAttach takes the host as a ComponentExposer. onActivityCreated looks up the host
 * component by its key, creates or reuses this fragment's component under mComponentKey, injects
 * it and attaches the presenter. Icepick saves mComponentKey, so recreation reuses the stored
 * component, and onDestroy removes it once the fragment or its activity is leaving for good.
 */
package pch.apps.pchslots.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import butterknife.ButterKnife
import icepick.Icepick
import icepick.State
import java.util.UUID
import pch.apps.pchslots.PCHSlots
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.View
import timber.log.Timber

abstract class BaseFragment<V : View, IC : BaseComponent> : BaseNormalFragment(), ComponentExposer
{
    // An empty string means there is no component yet, and onActivityCreated then makes a UUID
    // key.
    @State
    @JvmField
    var mComponentKey: String = ""

    var componentExposer: ComponentExposer? = null

    var butterKnifeEnabled: Boolean = true

    abstract fun getPresenter(): Presenter<V>?

    abstract fun currentView(): V

    abstract fun injectComponent(component: IC)

    abstract fun createComponent(component: ActivityInjectorComponent): IC

    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        // The host activity must implement ComponentExposer, or this cast throws.
        componentExposer = activity as ComponentExposer
    }

    override fun onActivityCreated(bundle: Bundle?)
    {
        super.onActivityCreated(bundle)
        var component: IC? = null
        val app: PCHSlots = PCHSlots.getPCHSlots(activity!!)

        if (mComponentKey.isEmpty())
        {
            mComponentKey = UUID.randomUUID().toString()
            // The host's component must already be stored, as BaseActivity.onCreate does; if it is
            // not, this throws.
            val daggerComponent: ActivityInjectorComponent? = app.getComponent(componentExposer!!.componentKey) as ActivityInjectorComponent?
            if (daggerComponent == null) throw IllegalStateException("Parent component for fragment not found!")
            component = createComponent(daggerComponent)
            app.putComponent(mComponentKey, component)
        }
        else
        {
            component = app.getComponent(mComponentKey) as IC?
            if (component == null)
            {
                Timber.tag("dagger_cache").w("Component(fragment) was not properly stored in cache or process was killed")
                Timber.tag("dagger_cache").w("recreating(fragment) component...")
                mComponentKey = UUID.randomUUID().toString()
                val daggerComponent: ActivityInjectorComponent? = app.getComponent(componentExposer!!.componentKey) as ActivityInjectorComponent?
                if (daggerComponent == null) throw IllegalStateException("Parent component for fragment not found!")
                component = createComponent(daggerComponent)
                app.putComponent(mComponentKey, component)
            }
        }
        if (component != null)
        {
            injectComponent(component)
        }
        val presenter = getPresenter()
        if (presenter != null)
        {
            presenter.attachView(currentView())
        }
    }

    // Replaces BaseNormalFragment's version and uses butterKnifeEnabled, not usesButterKnife, to
    // decide whether to bind.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View?
    {
        Icepick.restoreInstanceState(this, savedInstanceState)
        val fragmentView = inflater.inflate(getLayoutId(), container, false)
        if (butterKnifeEnabled)
        {
            ButterKnife.bind(this, fragmentView)
        }
        return fragmentView
    }

    override fun onDestroy()
    {
        val presenter = getPresenter()
        if (presenter != null)
        {
            presenter.detachView()
        }

        if (activity != null)
        {
            // The component is freed only by a finishing activity or a removed fragment; otherwise
            // it stays stored for recreation under the saved key.
            if (activity!!.isFinishing || isRemoving)
            {
                PCHSlots.getPCHSlots(activity!!).removeComponent(mComponentKey)
                componentExposer = null
            }
        }
        super.onDestroy()
    }

    override fun onDetach()
    {
        // When the host implements OnDetachFragmentListener, this fragment's tag is passed to its
        // removeEventListener.
        if (tag != null && activity != null && activity is OnDetachFragmentListener)
        {
            (activity as OnDetachFragmentListener).removeEventListener(tag!!)
        }
        super.onDetach()
    }

    // The presenter was attached to this view in onActivityCreated; with the view gone it drops the
    // view and what it was loading for it.
    override fun onDestroyView()
    {
        getPresenter()?.unsubscribeAll()
        super.onDestroyView()
    }

    // This fragment's key, which stays empty until onActivityCreated runs.
    override val componentKey: String
        get() = mComponentKey
}
