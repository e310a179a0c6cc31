package pch.apps.pchslots.mvp.view.authentication

import pch.apps.pchslots.mvp.view.View

interface SilverRegEmailDetectedView : View {

    /**
     * email is nullable, so success may arrive without an address.
     */
    fun onSuccess(email: String?)
}
