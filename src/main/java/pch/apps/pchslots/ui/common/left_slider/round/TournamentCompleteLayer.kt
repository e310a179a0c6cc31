/*
 * Plays a timed show on this layer: the whole layer fades in, the seal pops, and after a hold the
 * layer fades out and hides. The three animators run together in one AnimatorSet, so only their
 * start delays order them: fade-in 0–300 ms, seal 300–900 ms, then full view until the fade-out
 * runs 2700–3000 ms. The set is added to the inherited animators list before it starts, and when
 * it ends the layer goes invisible and finish() is called. The two labels and the seal are public
 * fields that other code can fill before the show.
 */
package pch.apps.pchslots.ui.common.left_slider.round

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import pch.apps.libraries.ui.common.SimpleStartAnimatorListener
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.animation.Animation
import pch.apps.pchslots.ui.animation.SimpleEndAnimatorListener

/**
 * Layer over the round info at tournament end: "Tournament complete!", the cash won (mSecondLabel)
 * and the reward seal (mSeal). Its animation fades it in, bounces the seal and fades it out again,
 * uncovering the tournament end screen.
 */
class TournamentCompleteLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Animation(context, attrs, defStyleAttr, null) {

    val mFirstLabel: TextView
    val mSecondLabel: TextView
    val mSeal: ImageView

    init {
        inflate(context, R.layout.view_tournament_complete_layer, this)
        mFirstLabel = findViewById(R.id.tvTournamentCompleteFirst)
        mSecondLabel = findViewById(R.id.tvTournamentCompleteSecond)
        mSeal = findViewById(R.id.ivTournamentCompleteSeal)
        clipChildren = false
    }

    /**
     * Returns an empty array, so this animation asks for no sounds.
     */
    override fun getSoundResourceIds(): IntArray = intArrayOf()

    override fun startAnimation() {
        // The alpha starts from 0, so the layer begins see-through even if it was left visible.
        val fadeIn = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f)
        fadeIn.duration = 300
        fadeIn.addListener(object : SimpleStartAnimatorListener() {
            override fun onAnimationStart(animation: Animator) {
                // The fade-in has no delay, so this runs as soon as the set starts.
                visibility = View.VISIBLE
            }
        })

        // The seal grows from nothing to 120% and settles at full size over 600 ms, starting once
        // the fade-in is done.
        val sealBounce = ObjectAnimator.ofPropertyValuesHolder(mSeal,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1.2f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1.2f, 1f))
        sealBounce.duration = 600
        sealBounce.startDelay = 300

        val fadeOut = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f)
        fadeOut.duration = 300
        // 2700 ms leaves the seal at rest from 900 ms to 2700 ms, and the layer is fully gone at
        // 3000 ms.
        fadeOut.startDelay = 2700

        val set = AnimatorSet()
        set.playTogether(fadeIn, sealBounce, fadeOut)
        set.addListener(object : SimpleEndAnimatorListener() {
            override fun onEnd(animation: Animator) {
                // The alpha is already 0 here; INVISIBLE also stops the layer from drawing and
                // taking touches while keeping its space.
                visibility = View.INVISIBLE
                finish()
            }
        })
        animators?.add(set)
        set.start()
    }
}
