/*
 * Presenter contract for the user-level drop-down: loading content, and the learn-more action.
 */
package pch.apps.pchslots.mvp.presenter.drop_down.user_level

import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.drop_down.UserLevelDropDownView

interface UserLevelDropDownPresenter : Presenter<UserLevelDropDownView> {
    fun onInit()

    fun onLearnMoreClicked()
}
