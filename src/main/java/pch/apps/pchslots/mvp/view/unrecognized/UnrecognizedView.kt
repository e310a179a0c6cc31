package pch.apps.pchslots.mvp.view.unrecognized

import pch.apps.pchslots.mvp.view.View

/**
 * This view can only hand the begin and sign-in requests on to its host.
 */
interface UnrecognizedView : View {
    fun requestBegin()
    fun requestSignIn()
}
