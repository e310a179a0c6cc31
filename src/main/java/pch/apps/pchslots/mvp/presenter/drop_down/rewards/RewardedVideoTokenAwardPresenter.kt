package pch.apps.pchslots.mvp.presenter.drop_down.rewards

import android.content.Context
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.drop_down.RewardedVideoTokenAwardView

interface RewardedVideoTokenAwardPresenter : Presenter<RewardedVideoTokenAwardView> {
    /**
     * coinOriginX is the horizontal start of the coin rain in pixels; the vertical origin is
     * always 0.
     */
    fun showCoinRain(context: Context, coinOriginX: Int, resourceHandler: ResourceHandler)
}
