/*
 * Holds seven balloon images from view_balloons and builds one AnimatorSet that starts a looping
 * rise-and-fade animator for each, all at the same moment. Each balloon's keyframes are offset by
 * its index, so within every 2000 ms cycle the balloons show one after another. Only the first
 * balloon gets the caller's onRepeat hook, so it runs once per cycle; the others use the no-op
 * default. The returned set is not started here; the caller starts it.
 */
package pch.apps.pchslots.ui.splash

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import pch.apps.pchslots.R

class SplashBalloonsView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs){

    init {
        inflate(context, R.layout.view_balloons, this)
        clipChildren = false
        setClipToPadding(false)
    }

    fun animateBalloons(onRepeat: () -> Unit): AnimatorSet {
        val set = AnimatorSet()
        // Each playTogether call adds animators with no dependencies, so all seven start when the
        // set starts.
        set.playTogether(balloonAnimator(0, findViewById<ImageView>(R.id.balloon1), onRepeat))
        set.playTogether(balloonAnimator(1, findViewById<ImageView>(R.id.balloon2)))
        set.playTogether(balloonAnimator(2, findViewById<ImageView>(R.id.balloon3)))
        set.playTogether(balloonAnimator(3, findViewById<ImageView>(R.id.balloon4)))
        set.playTogether(balloonAnimator(4, findViewById<ImageView>(R.id.balloon5)))
        set.playTogether(balloonAnimator(5, findViewById<ImageView>(R.id.balloon6)))
        set.playTogether(balloonAnimator(6, findViewById<ImageView>(R.id.balloon7)))
        return set
    }

    // Keyframes: the balloon rises 75px at step i + 1 and 150px from step i + 2 on; it is opaque only at step i + 1
    private fun balloonAnimator(i: Int, view: View, function: () -> Unit = BalloonAnimatorDefault): Animator {

        // y is read once when the animator is built; the keyframes are fixed offsets from that
        // position.
        val y = view.y

        // Nine keyframes over the 2000 ms set duration make eight 250 ms steps. For i = 2 the
        // values are y, y, y, y-75, y-150, y-150, and so on, so the third balloon rises between
        // 500 and 1000 ms.
        val yVals1 = listOf(y, y, y, y, y, y, y, y,y)
                .mapIndexed { index: Int, it: Float ->
                    if (index == i+1) {
                        it - 75f
                    } else if (index >= i+2){
                        it - 150f
                    } else {
                        it
                    }
                }

        val anim1 = ObjectAnimator.ofFloat(view, View.Y, *yVals1.toFloatArray()).apply {
            repeatCount = ObjectAnimator.INFINITE
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                    function()
                }

                override fun onAnimationEnd(animator: Animator) {

                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationStart(animator: Animator) {
                    view.visibility = View.VISIBLE
                }

            })
        }

        // For i = 2 the alpha is 1 only at index 3: the balloon fades in from 500 to 750 ms and
        // out by 1000 ms.
        val yVals2 = listOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,0f)
                .mapIndexed { index: Int, it: Float ->
                    if (index == i+1){
                        1f
                    } else {
                        it
                    }
                }
        val anim2 = ObjectAnimator.ofFloat(view, View.ALPHA, *yVals2.toFloatArray()).apply {
            repeatCount = ObjectAnimator.INFINITE
        }

        return AnimatorSet().apply {
            // Setting the duration on the set overrides both children, so every repeat of each
            // animator lasts 2000 ms.
            duration = 2000

            playTogether(anim1, anim2)
        }
    }
}
