/*
 * Saves and restores SetPasswordView's componentKey inside a Bundle that wraps the parent view
 * state. save first lets the superclass produce the parent state, wraps it with putParent, then
 * stores the key. restore reads the key before it unwraps the parent and hands it on, mirroring
 * that order.
 */
package pch.apps.pchslots.ui.authentication

import android.os.Bundle
import android.os.Parcelable
import icepick.Bundler
import icepick.Injector
import java.util.HashMap

/**
 * T is bounded by SetPasswordView so componentKey can be read and assigned directly.
 */
open class `SetPasswordView$$Icepick`<T : SetPasswordView> : Injector.View<T>() {

    companion object {
        @JvmField
        val BUNDLERS: Map<String, Bundler<*>> = HashMap<String, Bundler<*>>()
        @JvmField
        val H = Injector.Helper("pch.apps.pchslots.ui.authentication.SetPasswordView\$\$Icepick.", BUNDLERS)
    }

    override fun restore(target: T, state: Parcelable?): Parcelable? {
        var state = state
        val bundle = state as Bundle?
        target.componentKey = H.getString(bundle, "componentKey")
        state = H.getParent(bundle)
        // The superclass receives the unwrapped parent state, not this class's bundle.
        return super.restore(target, state)
    }

    override fun save(target: T, state: Parcelable?): Parcelable {
        val bundle = H.putParent(super.save(target, state))
        H.putString(bundle, "componentKey", target.componentKey)
        return bundle
    }

}
