/*
 * Saves and restores SignInView's componentKey inside a Bundle that wraps the parent view state.
 * save stores the parent state first, then the key. restore reads the key, then unwraps the parent
 * state and hands it to the superclass.
 */
package pch.apps.pchslots.ui.authentication

import android.os.Bundle
import android.os.Parcelable
import icepick.Bundler
import icepick.Injector
import java.util.HashMap

/**
 * T is bounded by SignInView so componentKey can be read and assigned directly.
 */
open class `SignInView$$Icepick`<T : SignInView> : Injector.View<T>() {

    companion object {
        @JvmField
        val BUNDLERS: Map<String, Bundler<*>> = HashMap<String, Bundler<*>>()
        @JvmField
        val H = Injector.Helper("pch.apps.pchslots.ui.authentication.SignInView\$\$Icepick.", BUNDLERS)
    }

    override fun restore(target: T, state: Parcelable?): Parcelable? {
        var state = state
        val bundle = state as Bundle?
        target.componentKey = H.getString(bundle, "componentKey")
        state = H.getParent(bundle)
        // The superclass receives the unwrapped parent state.
        return super.restore(target, state)
    }

    override fun save(target: T, state: Parcelable?): Parcelable {
        val bundle = H.putParent(super.save(target, state))
        H.putString(bundle, "componentKey", target.componentKey)
        return bundle
    }

}
