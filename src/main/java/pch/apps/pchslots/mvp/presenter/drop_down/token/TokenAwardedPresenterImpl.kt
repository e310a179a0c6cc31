/*
 * Builds and shows the token-award coin-rain drop-down. awardTokens turns sound on, then pairs the
 * user's first name from the session service with a coin-rain sprite. The sprite's 42 frame ids
 * are resolved through the resource handler on the IO scheduler, and the result is delivered on
 * the main thread. On success onAwardReady passes both values to the view, turns sound off and
 * opens it. Any error dismisses the view. Every view call is null-safe, so a detached view just
 * skips them.
 */
package pch.apps.pchslots.mvp.presenter.drop_down.token

import android.content.Context
import android.graphics.Point
import android.util.Pair

import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.presenter.base.RX1PresenterImpl
import pch.apps.pchslots.mvp.view.drop_down.TokenAwardedView
import pch.apps.pchslots.ui.animation.CoinRainSprite

import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func2
import rx.schedulers.Schedulers
import java.util.Locale

open class TokenAwardedPresenterImpl(helper: ActionPathHelper, private val sessionService: SessionService
) : RX1PresenterImpl<TokenAwardedView>(helper), TokenAwardedPresenter {

    override fun awardTokens(context: Context, coinRainWidth: Int, handler: ResourceHandler) {
        view?.setSoundEnabled(true)
        // zip emits one Pair only after both sources succeed, and a failure in either one fails
        // the whole Single. fromCallable delays building the sprite until subscription, so it runs
        // on the IO thread.
        val s = Single.zip(
            sessionService.getUserFirstName(),
            Single.fromCallable { createCoinRainSprite(context, coinRainWidth, handler) },
            Func2<String, CoinRainSprite, Pair<String, CoinRainSprite>> { s, coinRainSprite -> Pair(s, coinRainSprite) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(::onAwardReady)
            .doOnError(::onError)

        // Uses the base class's default success and error handlers
        subscribeSingle(s, {}, {})
    }

    fun onAwardReady(pair: Pair<String, CoinRainSprite>){
        val userFirstName = pair.first
        val coinRainSprite = pair.second
        view?.let {
            it.showCoinRain(userFirstName, coinRainSprite)
            it.setSoundEnabled(false)
            it.open()
        }
    }

    open fun onError(error: Throwable) {
        view?.dismiss()
    }

    /**
     * width becomes the sprite's size (width, 0), at which its frames are decoded; the layout
     * position is fixed separately at (0, -100).
     */
    open fun createCoinRainSprite(context: Context, width: Int, handler: ResourceHandler) : CoinRainSprite {
        val coinRainSprite = CoinRainSprite(context, 24, 1, Point(width, 0))
        coinRainSprite.spriteName = "COIN_RAIN"

        val list = ArrayList<Int>()
        for (i in 1..42) {
            // %04d with Locale.US zero-pads to four ASCII digits, so i = 7 gives coin_shower0007
            // and i = 42 gives coin_shower0042.
            val resourceName = "coin_shower${String.format(Locale.US, "%04d", i)}"
            val resourceId = handler.getDrawableId(resourceName)
            list.add(resourceId)
        }
        // The list keeps frame order 0001 to 0042.
        coinRainSprite.setUpSource(list)
        coinRainSprite.setPivotX(0f)
        coinRainSprite.setPivotY(0f)
        coinRainSprite.setX(0.toFloat())
        coinRainSprite.setY((-100).toFloat())
        return coinRainSprite
    }
}
