/*
 * Keeps ValidateEmailView's componentKey across state saves: save stores it as a string in a
 * Bundle under a class-prefixed key, and restore reads it back before passing the parent state on.
 */
package pch.apps.pchslots.ui.authentication

import android.os.Bundle
import android.os.Parcelable
import icepick.Bundler
import icepick.Injector
import java.util.HashMap

class `ValidateEmailView$$Icepick`<T : ValidateEmailView> : Injector.View<T>() {
    companion object {
        @JvmField
        val BUNDLERS: MutableMap<String, Bundler<*>> = HashMap()
        @JvmField
        val H = Injector.Helper("pch.apps.pchslots.ui.authentication.ValidateEmailView\$\$Icepick.", BUNDLERS)
    }

    /**
     * The incoming state must be a Bundle or the cast throws.
     */
    override fun restore(view: T, state: Parcelable?): Parcelable = (state as Bundle).let {
        view.componentKey = H.getString(it, "componentKey")
        super.restore(view, H.getParent(it))
    }

    override fun save(view: T, state: Parcelable?): Parcelable = H.putParent(super.save(view, state)).apply {
        H.putString(this, "componentKey", view.componentKey)
    }
}
