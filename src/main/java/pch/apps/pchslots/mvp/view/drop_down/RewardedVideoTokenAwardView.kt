/*
 * Lets a presenter open the award view, show its coin rain and end the animation.
 */
package pch.apps.pchslots.mvp.view.drop_down

import pch.apps.pchslots.mvp.view.View
import pch.apps.pchslots.ui.animation.CoinRainSprite

interface RewardedVideoTokenAwardView : View {
    fun finishAnimation()
    fun open()
    fun showContent(coinRain: CoinRainSprite)
}
