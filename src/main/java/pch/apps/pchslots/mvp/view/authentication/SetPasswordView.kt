package pch.apps.pchslots.mvp.view.authentication

import pch.apps.pchslots.mvp.view.View

interface SetPasswordView : View {

    /**
     * Receives both entered values along with whether the password rules are met.
     */
    fun updatePasswordState(passwordRulesMet: Boolean, password: String, confimPassword: String)

    fun showPasswordRequired()

    fun showPasswordRules()

    fun showPasswordSaved()
}
