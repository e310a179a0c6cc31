/*
 * Discards its Boolean input and returns the fixed string "AUTHENTICATED".
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import rx.functions.Func1

internal object AuthenticatedMapper14 : Func1<Boolean, String> {
    override fun call(authenticated: Boolean?): String {
        return "AUTHENTICATED"
    }
}
