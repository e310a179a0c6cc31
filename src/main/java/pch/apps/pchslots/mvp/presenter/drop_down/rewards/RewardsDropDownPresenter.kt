/*
 * Contract for refreshing the rewards drop-down content and loading its redeem URL.
 */
package pch.apps.pchslots.mvp.presenter.drop_down.rewards

import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.drop_down.RewardsDropDownView

interface RewardsDropDownPresenter : Presenter<RewardsDropDownView> {
    fun refreshContent()

    fun loadRedeemUrl()
}
