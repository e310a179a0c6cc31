package pch.apps.pchslots.mvp.view.authentication

import pch.apps.pchslots.mvp.view.View

interface SilverRegEmailDetectedView : View {

    /**
     * Success always carries the address the password was mandated for.
     */
    fun onSuccess(email: String)
}
