/*
 * Contract for the level-up drop-down presenter: load its content and open the level-up wheel.
 */
package pch.apps.pchslots.mvp.presenter.drop_down.user_level_up

import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.drop_down.UserLevelUpDropDownView

interface UserLevelUpDropDownPresenter : Presenter<UserLevelUpDropDownView> {
    fun initialize()
    fun openLevelUpWheel()
}
