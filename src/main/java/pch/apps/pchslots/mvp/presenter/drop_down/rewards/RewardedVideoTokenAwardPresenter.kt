package pch.apps.pchslots.mvp.presenter.drop_down.rewards

import android.content.Context
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.drop_down.RewardedVideoTokenAwardView

interface RewardedVideoTokenAwardPresenter : Presenter<RewardedVideoTokenAwardView> {
    /**
     * coinRainWidth is the coin rain's width in pixels, the size its frames decode at.
     */
    fun showCoinRain(context: Context, coinRainWidth: Int, resourceHandler: ResourceHandler)
}
