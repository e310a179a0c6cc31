package pch.apps.pchslots.mvp.view.authentication

import pch.apps.pchslots.mvp.view.View

interface AuthenticationView : View {

    fun setButtonEnabled(enabled: Boolean)

    /**
     * The two flags in the pair are unnamed, so their order is the contract.
     */
    fun showValidation(enabled: Boolean, param: Pair<Boolean, Boolean>)

    fun showEmailError(errorMessage: String?)
}
