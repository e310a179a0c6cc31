/*
 * Base for custom views that own a Dagger component. attachView builds a child component from the
 * parent component stored under parentKey, stores it under the view's own key, injects the view's
 * ViewGroup and attaches the presenter; detachView undoes this. A kept key reuses its stored
 * component, and a key whose component is missing gets a fresh key and component. Subclasses hold
 * the key themselves through getComponentKey and setComponentKey.
 */
package pch.apps.pchslots.ui.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import butterknife.ButterKnife
import java.util.UUID
import pch.apps.pchslots.PCHSlots
import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.View
import timber.log.Timber

abstract class BaseDaggerView<V : View, VG : ViewGroup, I : BaseComponent, IP : BaseComponent>
{

    var parentKey: String? = null

    abstract fun getViewContext(): Context

    abstract fun getLayoutId(): Int

    abstract fun injectComponent(component: I, container: VG)

    abstract fun createComponent(parentComponent: IP): I

    abstract fun getComponentKey(): String?

    abstract fun setComponentKey(componentkey: String)

    abstract fun getPresenter(): Presenter<V>

    abstract fun getView(): V

    /**
     * Inflates the layout directly into container, so container is the root, and binds ButterKnife
     * fields on container from its own child views.
     */
    fun inflateView(container: VG, bindButterKnife: Boolean)
    {
        val inflater = LayoutInflater.from(getViewContext())
        inflater.inflate(getLayoutId(), container)

        if (bindButterKnife)
        {
            ButterKnife.bind(container, container)
        }
    }

    /**
     * Throws IllegalStateException when a component must be built but nothing is stored under
     * parentKey, so parentKey must be the key of a host that is already set up.
     */
    fun attachView(parentKey: String, container: VG)
    {
        this.parentKey = parentKey
        val app: PCHSlots = PCHSlots.getPCHSlots(getViewContext())
        var component: I? = null
        if (getComponentKey() == null)
        {
            setComponentKey(UUID.randomUUID().toString())
            val baseComponent: IP? = app.getComponent(parentKey) as IP?

            if (baseComponent == null) throw IllegalStateException("Parent component for View not found!")

            component = createComponent(baseComponent)
            app.putComponent(getComponentKey()!!, component)
        }
        else
        {
            component = app.getComponent(getComponentKey()!!) as I?
            if (component == null)
            {
                Timber.tag("dagger_cache").w("Component(view) was not properly stored in cache or process was killed")
                Timber.tag("dagger_cache").w("recreating(view) component...")
                setComponentKey(UUID.randomUUID().toString())
                val parentComponent: IP? = app.getComponent(parentKey) as IP?
                if (parentComponent == null) throw IllegalStateException("Parent component for View not found!")
                component = createComponent(parentComponent)
                app.putComponent(getComponentKey()!!, component)
            }
        }
        injectComponent(component!!, container)
        getPresenter().attachView(getView())
    }

    /**
     * Removes the component from the store, so a later attachView with the same key rebuilds it.
     * Calling this before attachView has set a key throws at the !!.
     */
    fun detachView()
    {
        getPresenter().detachView()
        val app: PCHSlots = PCHSlots.getPCHSlots(getViewContext())
        app.removeComponent(getComponentKey()!!)
        parentKey = null
    }

}
