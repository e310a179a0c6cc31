/*
 * Declares a presenter contract for a plain View that exposes an alpha-version flag, a client
 * version string and a platform string.
 */
package pch.apps.pchslots.mvp.presenter.secret_spot

import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.View

interface QAToolsPresenter : Presenter<View> {
    fun isAlphaVersionEnabled(): Boolean
    val clientVersion: String
    val platform: String
}
