/*
 * Declares a presenter contract for SilverRegEmailDetectedView with one callback receiving a
 * detected email.
 */
package pch.apps.pchslots.mvp.presenter.authentication

import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.authentication.SilverRegEmailDetectedView

interface SilverRegEmailDetectedPresenter : Presenter<SilverRegEmailDetectedView> {
    fun onRegEmailDetected(email: String)
}
