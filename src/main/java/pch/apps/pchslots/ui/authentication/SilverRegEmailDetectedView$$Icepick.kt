/*
 * Saves and restores SilverRegEmailDetectedView's componentKey in a Bundle. save lets the
 * superclass save first, wraps that result with putParent and then adds the key. restore reads the
 * key back and hands the nested parent state to the superclass, so both methods must use the same
 * "componentKey" name.
 */
package pch.apps.pchslots.ui.authentication

import android.os.Bundle
import android.os.Parcelable
import icepick.Bundler
import icepick.Injector

open class `SilverRegEmailDetectedView$$Icepick`<T : SilverRegEmailDetectedView> : Injector.View<T>() {
    companion object {
        @JvmField
        val BUNDLERS: MutableMap<String, Bundler<*>> = HashMap()
        @JvmField
        val H = Injector.Helper("pch.apps.pchslots.ui.authentication.SilverRegEmailDetectedView\$\$Icepick.", BUNDLERS)
    }

    override fun restore(target: T, state: Parcelable?): Parcelable? {
        val H = H
        val bundle = state as Bundle?
        target.componentKey = H.getString(bundle, "componentKey")
        return super.restore(target, H.getParent(bundle))
    }

    override fun save(target: T, state: Parcelable?): Parcelable? {
        val H = H
        val result = H.putParent(super.save(target, state))
        H.putString(result, "componentKey", target.componentKey)
        return result
    }
}
