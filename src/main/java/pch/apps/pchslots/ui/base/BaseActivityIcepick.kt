/*
 * Icepick state handler for BaseActivity: save writes componentKey after the parent's state, and
 * restore reads it back before the parent's state. A null bundle leaves the key uninitialized, and
 * H prefixes each bundle key with this class name.
 */
package pch.apps.pchslots.ui.base

import android.os.Bundle
import icepick.Bundler
import icepick.Injector
import java.util.HashMap

class `BaseActivity$$Icepick`<T : BaseActivity<*>> : Injector.Object<T>()
{
    companion object
    {
        @JvmField
        val BUNDLERS: MutableMap<String, Bundler<*>?> = HashMap()
        @JvmField
        val H: Injector.Helper = Injector.Helper("pch.apps.pchslots.ui.base.BaseActivity\$\$Icepick.", BUNDLERS)
    }

    override fun restore(activity: T, bundle: Bundle?)
    {
        if (bundle == null)
        {
            return
        }
        activity.componentKey = H.getString(bundle, "componentKey")
        super.restore(activity, bundle)
    }

    override fun save(activity: T, bundle: Bundle?)
    {
        super.save(activity, bundle)
        H.putString(bundle, "componentKey", activity.componentKey)
    }
}
