/*
 * Icepick state handler for BaseFragment. It saves mComponentKey after the parent's state and
 * restores it before the parent's state, and it skips restore when the bundle is null, so a fresh
 * fragment keeps its empty key.
 */
package pch.apps.pchslots.ui.base

import android.os.Bundle
import icepick.Bundler
import icepick.Injector
import java.util.HashMap

class `BaseFragment$$Icepick`<T : BaseFragment<*, *>> : Injector.Object<T>()
{
    companion object
    {
        @JvmField
        val BUNDLERS: MutableMap<String, Bundler<*>?> = HashMap()
        @JvmField
        val H: Injector.Helper = Injector.Helper("pch.apps.pchslots.ui.base.BaseFragment\$\$Icepick.", BUNDLERS)
    }

    override fun restore(fragment: T, bundle: Bundle?)
    {
        if (bundle == null)
        {
            return
        }
        fragment.mComponentKey = H.getString(bundle, "mComponentKey")
        super.restore(fragment, bundle)
    }

    override fun save(fragment: T, bundle: Bundle?)
    {
        super.save(fragment, bundle)
        H.putString(bundle, "mComponentKey", fragment.mComponentKey)
    }


}
