package pch.apps.pchslots.mvp.view.unrecognized

import pch.apps.pchslots.mvp.view.View

/**
 * This view can only show its message and go back.
 */
interface UnrecognizedView : View {
    fun showMessage()
    fun goBack()
}
