/*
 * Pairs a gmt string with an email; an empty gmt alone marks guest credentials.
 */
package pch.apps.pchslots.mvp.model.services.authenticate.model

data class UserCredentials(val gmt: String, val email: String) {

    val areEmpty: Boolean
        get() = gmt.isEmpty() || email.isEmpty()

    val areGuestCredentials: Boolean
        get() = gmt.isEmpty()
}
