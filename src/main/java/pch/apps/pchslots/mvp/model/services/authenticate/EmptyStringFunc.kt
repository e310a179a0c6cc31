/*
 * Supplies an empty string as the value for Completable.toSingle conversions.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import rx.functions.Func0

internal object EmptyStringFunc : Func0<String> {
    override fun call(): String {
        return ""
    }
}
