/*
 * Declares a callback that requests a password reset for a given email.
 */
package pch.apps.pchslots.ui.authentication

interface UpgradeUserDialog {
    interface ForgotPasswordListener {
        fun onForgotPasswordRequested(email: String)
    }
}
