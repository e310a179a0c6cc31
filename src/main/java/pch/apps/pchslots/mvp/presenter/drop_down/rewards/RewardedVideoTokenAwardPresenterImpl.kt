/*
 * Builds the coin rain sprite off the main thread and hands it to the rewarded video token award
 * view. A Single assembles the sprite and its 42 frame ids on the computation scheduler. The
 * result is delivered on the main thread, where the view gets the content before it is opened. Any
 * failure is logged and ends the animation instead.
 */
package pch.apps.pchslots.mvp.presenter.drop_down.rewards

import android.content.Context
import android.graphics.Point
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.presenter.base.Rx2PresenterImpl
import pch.apps.pchslots.mvp.view.drop_down.RewardedVideoTokenAwardView
import pch.apps.pchslots.ui.animation.CoinRainSprite
import timber.log.Timber
import java.util.Locale

class RewardedVideoTokenAwardPresenterImpl(actionPathHelper: ActionPathHelper) :
        Rx2PresenterImpl<RewardedVideoTokenAwardView>(actionPathHelper), RewardedVideoTokenAwardPresenter {

    override fun showCoinRain(context: Context, coinRainWidth: Int, resourceHandler: ResourceHandler) {
        val coinRainSpriteSingle = Single.fromCallable {
            val coinRainSprite = CoinRainSprite(context, 24, 1, Point(coinRainWidth, 0))
            coinRainSprite.spriteName = "COIN_RAIN"

            // Frames are named coin_shower0001 .. coin_shower0042
            val spriteSheet = ArrayList<Int>()
            for (i in 1..42) {
                // Locale.US keeps the zero-padded digits ASCII whatever the device locale, so i =
                // 7 looks up coin_shower0007 and i = 42 looks up coin_shower0042.
                spriteSheet.add(resourceHandler.getDrawableId("coin_shower" + String.format(Locale.US, "%04d", i)))
            }
            coinRainSprite.setUpSource(spriteSheet)
            // With the pivot at the top-left corner and X at 0, the sprite is anchored at the left
            // edge. setY(-100f) puts its top 100 units above the origin.
            coinRainSprite.setPivotX(0f)
            coinRainSprite.setPivotY(0f)
            coinRainSprite.setX(0f)
            coinRainSprite.setY(-100f)
            coinRainSprite
        }

        // Registered via addDisposable so the base presenter can track and dispose of it.
        addDisposable(coinRainSpriteSingle
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ coinRainSprite ->
                    view?.showContent(coinRainSprite)
                    view?.open()
                }, { t: Throwable ->
                    Timber.e(t, "Error while processing CoinSprites")
                    view?.finishAnimation()
                }))
    }
}
