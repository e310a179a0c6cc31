/*
 * Saves and restores ForgotPasswordView's componentKey through Icepick. save first wraps the
 * parent view state in a Bundle via H.putParent, then adds componentKey; restore reads
 * componentKey from that bundle and hands the nested parent state back to the superclass. Keys are
 * namespaced by the prefix string given to H.
 */
package pch.apps.pchslots.ui.authentication

import android.os.Bundle
import android.os.Parcelable
import icepick.Bundler
import icepick.Injector

class `ForgotPasswordView$$Icepick`<T : ForgotPasswordView> : Injector.View<T>() {
    companion object {
        @JvmField
        val BUNDLERS: MutableMap<String, Bundler<*>> = HashMap()

        @JvmField
        val H = Injector.Helper(
                "pch.apps.pchslots.ui.authentication.ForgotPasswordView\$\$Icepick.",
                BUNDLERS
        )
    }

    override fun restore(view: T, state: Parcelable?): Parcelable? {
        val bundle = state as Bundle?
        view.componentKey = H.getString(bundle, "componentKey")
        return super.restore(view, H.getParent(bundle))
    }

    override fun save(view: T, state: Parcelable?): Parcelable {
        val bundle = H.putParent(super.save(view, state))
        H.putString(bundle, "componentKey", view.componentKey)
        return bundle
    }
}
