/*
 * A loading widget that inflates a layout holding a text label, three dots and ten balloon images,
 * colours them from attributes, and runs two animation loops until stopped. The dot loop is one
 * AnimatorSet that pops the dots in turn and restarts itself when it ends. The balloon loop posts
 * one delayed launch per balloon, and each launch builds a fresh left or right wave set in the
 * companion object. When the set of the last balloon in the list ends, it calls scheduleBalloons
 * again to start the next round. clearAnimations sets a flag and cancels the sets, which ends both
 * loops.
 */
package pch.apps.libraries.ui.widgets

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import java.util.ArrayList
import java.util.Random

import pch.apps.libraries.ui.R

class BalloonLoaderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.style.BalloonLoaderStyle
) : RelativeLayout(context, attrs, 0, defStyleAttr) {

    /**
     * inflate with this as root attaches the layout's children to this view and returns the root,
     * so the field refers to this layout itself.
     */
    private lateinit var rootView: View

    /**
     * Reassigned for every balloon in each round, so only the Handler from the latest post is
     * kept. Handler() binds to the looper of the calling thread.
     */
    private lateinit var handler: Handler
    /**
     * Each launch replaces these fields, so clearAnimations can reach and cancel only the newest
     * left set and the newest right set.
     */
    private lateinit var leftWaveSet: AnimatorSet
    private lateinit var rightWaveSet: AnimatorSet
    /**
     * Read once in init from the first balloon, and every balloon's random horizontal start is
     * measured from it.
     */
    private var startX = 0f
    // Set by clearAnimations: no balloon is launched any more.
    private var animationsCleared = false
    /**
     * Exclusive upper bound, in dp, of the random horizontal drift. It is picked in init from the
     * smallest screen width.
     */
    private var randomRangeDp = 0
    private lateinit var loadingAnimatorSet: AnimatorSet
    /**
     * Built on the first call to scheduleBalloons with the ten balloons in id order. A balloon's
     * position in this list is the index that the wave functions compare against the last
     * position.
     */
    private lateinit var balloons: ArrayList<View>
    /**
     * For each dot, the In pair scales from 0 to 1.5 and the Out pair from 1.5 to 1.0, each over
     * 200 ms.
     */
    private lateinit var dot1ScaleXInAnimator: ObjectAnimator
    private lateinit var dot2ScaleXInAnimator: ObjectAnimator
    private lateinit var dot3ScaleXInAnimator: ObjectAnimator
    private lateinit var dot1ScaleYInAnimator: ObjectAnimator
    private lateinit var dot2ScaleYInAnimator: ObjectAnimator
    private lateinit var dot3ScaleYInAnimator: ObjectAnimator
    private lateinit var dot1ScaleXOutAnimator: ObjectAnimator
    private lateinit var dot2ScaleXOutAnimator: ObjectAnimator
    private lateinit var dot3ScaleXOutAnimator: ObjectAnimator
    private lateinit var dot1ScaleYOutAnimator: ObjectAnimator
    private lateinit var dot2ScaleYOutAnimator: ObjectAnimator
    private lateinit var dot3ScaleYOutAnimator: ObjectAnimator

    init {
        // The inflated children must exist before any findViewById call below.
        rootView = LayoutInflater.from(context).inflate(R.layout.floating_balloon_loader, this)
        // Colours come from the XML attribute set, then from the style resource defStyleAttr.
        // Anything neither sets falls back to balloonBasePrimary.
        val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.BalloonLoaderLayout,
                0, defStyleAttr
            )

        // Used for the text, border and dots whenever the attributes do not supply a colour.
        val balloonBasePrimary = ContextCompat.getColor(context, R.color.splash_orange_fill_up)
        try {
            // Read from android:textColor in the BalloonLoaderLayout styleable.
            val textColor = typedArray.getColor(R.styleable.BalloonLoaderLayout_android_textColor,
                balloonBasePrimary)
            findViewById<TextView>(R.id.tvLoading).setTextColor(textColor)

            setBorderColor(typedArray.getColor(R.styleable.BalloonLoaderLayout_borderColor,
                balloonBasePrimary))

            setDotsColor(typedArray.getColor(R.styleable.BalloonLoaderLayout_dotsColor,
                balloonBasePrimary))
        } finally {
            // Recycling in finally returns the TypedArray even if a view lookup or a colour setter
            // throws.
            typedArray.recycle()
        }

        // The balloon is cast to View because only View properties such as x are used.
        val balloon1 = findViewById<ImageView>(R.id.balloon1) as View

        startX = balloon1.x

        // smallestScreenWidthDp does not change with orientation, so the range stays the same when
        // the device rotates.
        val smallestWidth = resources.configuration.smallestScreenWidthDp

        // Example: a smallest width of 411 dp selects 106, so nextInt yields 0 to 105 dp. At
        // density 2.625, the largest drift is 105 × 2.625 ≈ 275.6 px.
        randomRangeDp = if (smallestWidth < 360) {
            96
        } else if (smallestWidth in 360..599) {
            106
        } else if (smallestWidth in 600..719) {
            166
        } else {
            206
        }

        loadingAnimatorSet = AnimatorSet()

        // The dots are hidden at the end of every cycle, so this start listener makes dot 1
        // visible again before it grows from scale 0.
        dot1ScaleXInAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.animated_dot1), "scaleX", 0f, 1.5f)
        dot1ScaleXInAnimator.addListener(object : AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    val dot1 = findViewById<ImageView>(R.id.animated_dot1)
                    dot1.setVisibility(View.VISIBLE)
                }

                override fun onAnimationEnd(animation: Animator) { }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}

        })

        dot1ScaleYInAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.animated_dot1), "scaleY", 0f, 1.5f)
        dot1ScaleXOutAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.animated_dot1), "scaleX", 1.5f, 1.0f)
        dot1ScaleYOutAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.animated_dot1), "scaleY", 1.5f, 1.0f)

        dot1ScaleXInAnimator.duration = 200
        dot1ScaleYInAnimator.duration = 200
        dot1ScaleXOutAnimator.duration = 200
        dot1ScaleYOutAnimator.duration = 200

        dot2ScaleXInAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.animated_dot2), "scaleX", 0.0f, 1.5f)
        dot2ScaleXInAnimator.addListener(object : AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) { val dot2 = findViewById<ImageView>(R.id.animated_dot2)
                dot2.setVisibility(View.VISIBLE)}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
        })

        dot2ScaleYInAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.animated_dot2), "scaleY", 0.0f, 1.5f)
        dot2ScaleXOutAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.animated_dot2), "scaleX", 1.5f, 1.0f)
        dot2ScaleYOutAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.animated_dot2), "scaleY", 1.5f, 1.0f)

        dot2ScaleXInAnimator.setDuration(200)
        dot2ScaleYInAnimator.setDuration(200)
        dot2ScaleXOutAnimator.setDuration(200)
        dot2ScaleYOutAnimator.setDuration(200)



        dot3ScaleXInAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.animated_dot3), "scaleX", 0.0f, 1.5f)
        dot3ScaleXInAnimator.addListener(object : AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) { val dot3 = findViewById<ImageView>(R.id.animated_dot3)
                dot3.setVisibility(View.VISIBLE)}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
        })
        dot3ScaleYInAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.animated_dot3), "scaleY", 0.0f, 1.5f)
        dot3ScaleXOutAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.animated_dot3), "scaleX", 1.5f, 1.0f)
        dot3ScaleYOutAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.animated_dot3), "scaleY", 1.5f, 1.0f)

        // When the last step of the cycle ends, all three dots are hidden, so the next cycle
        // starts with no dots showing.
        dot3ScaleYOutAnimator.addListener(object : AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                val dot1 = findViewById<ImageView>(R.id.animated_dot1) as View
                dot1.visibility = View.INVISIBLE
                val dot2 = findViewById<ImageView>(R.id.animated_dot2) as View
                dot2.visibility = View.INVISIBLE
                val dot3 = findViewById<ImageView>(R.id.animated_dot3) as View
                dot3.visibility = View.INVISIBLE
            }
        })

        dot3ScaleXInAnimator.setDuration(200)
        dot3ScaleYInAnimator.setDuration(200)
        dot3ScaleXOutAnimator.setDuration(200)
        dot3ScaleYOutAnimator.setDuration(200)

        // Six 200 ms steps run in turn: dot 1 in, dot 1 out, dot 2 in, and so on, for 1200 ms per
        // cycle. Each after() anchors on the Y animator of the previous step, which runs alongside
        // its X partner for the same duration.
        loadingAnimatorSet.apply {
            play(dot1ScaleXInAnimator).with(dot1ScaleYInAnimator)
            play(dot1ScaleXOutAnimator).with(dot1ScaleYOutAnimator).after(dot1ScaleYInAnimator)
            play(dot2ScaleXInAnimator).with(dot2ScaleYInAnimator).after(dot1ScaleYOutAnimator)
            play(dot2ScaleXOutAnimator).with(dot2ScaleYOutAnimator).after(dot2ScaleYInAnimator)
            play(dot3ScaleXInAnimator).with(dot3ScaleYInAnimator).after(dot2ScaleYOutAnimator)
            play(dot3ScaleXOutAnimator).with(dot3ScaleYOutAnimator).after(dot3ScaleYInAnimator)
        }

        // A set's interpolator is applied to every child animator, so all the scaling runs at
        // constant speed.
        loadingAnimatorSet.interpolator = LinearInterpolator()
        // Restarting from onAnimationEnd makes the dots loop. Because cancel() also fires
        // onAnimationEnd, clearAnimations removes this listener first.
        loadingAnimatorSet.addListener(object : AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                loadingAnimatorSet.start()
            }

            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) { }
        })

        // Starts the first dot cycle. Later cycles are started by the end listener above.
        loadingAnimatorSet?.start()

        // The first balloon round starts as soon as the view is constructed.
        scheduleBalloons()
    }

    /**
     * Stops the dots and the balloons for good; the loader is not restarted afterwards.
     */
    fun clearAnimations() {
        // The flag is checked at the top of scheduleBalloons and inside each posted Runnable, so
        // launches that are already queued do nothing.
        animationsCleared = true
        // Listeners are removed before cancel() because cancel fires onAnimationEnd. Otherwise the
        // dot set would restart and the wave set of a last balloon would schedule a new round.
        loadingAnimatorSet.removeAllListeners()
        loadingAnimatorSet.cancel()
        // The isInitialized checks are needed because launches are posted asynchronously, so
        // clearAnimations may run before any balloon has started.
        if (::leftWaveSet.isInitialized) {
            leftWaveSet.removeAllListeners()
            leftWaveSet.cancel()
        }
        if (::rightWaveSet.isInitialized) {
            rightWaveSet.removeAllListeners()
            rightWaveSet.cancel()
        }
    }

    private fun scheduleBalloons() {
        if (animationsCleared) return
        // The list is built only once, and later rounds reuse it.
        if (!::balloons.isInitialized) {
            balloons = arrayListOf()


            balloons.add(findViewById<ImageView>(R.id.balloon1) as View)
            balloons.add(findViewById<ImageView>(R.id.balloon2) as View)
            balloons.add(findViewById<ImageView>(R.id.balloon3) as View)
            balloons.add(findViewById<ImageView>(R.id.balloon4) as View)
            balloons.add(findViewById<ImageView>(R.id.balloon5) as View)
            balloons.add(findViewById<ImageView>(R.id.balloon6) as View)
            balloons.add(findViewById<ImageView>(R.id.balloon7) as View)
            balloons.add(findViewById<ImageView>(R.id.balloon8) as View)
            balloons.add(findViewById<ImageView>(R.id.balloon9) as View)
            balloons.add(findViewById<ImageView>(R.id.balloon10) as View)
        }

        var len = balloons.size

        // Launch delays are i × 200 ms, so balloon1 starts at 0 ms and balloon10 at 1800 ms.
        for (i in 0 until len) {

            handler = Handler()

            handler?.postDelayed(Runnable {
                if (animationsCleared) return@Runnable

                val balloon = balloons.get(i)
                // Inside the Runnable lambda, this is the layout. Balloons 1, 2, 4, 6 and 9 sway
                // left first, and balloons 3, 5, 7, 8 and 10 sway right first.
                when (balloon.id) {
                    R.id.balloon1 ->  animationWaveLeftShort(this, balloon, i)
                    R.id.balloon2 ->  animationWaveLeftShort(this, balloon, i)
                    R.id.balloon3 ->  animationWaveRightShort(this, balloon, i)
                    R.id.balloon4 ->  animationWaveLeftShort(this, balloon, i)
                    R.id.balloon5 ->  animationWaveRightShort(this, balloon, i)
                    R.id.balloon6 ->  animationWaveLeftShort(this, balloon, i)
                    R.id.balloon7 ->  animationWaveRightShort(this, balloon, i)
                    R.id.balloon8 ->  animationWaveRightShort(this, balloon, i)
                    R.id.balloon9 ->  animationWaveLeftShort(this, balloon, i)
                    R.id.balloon10 -> animationWaveRightShort(this, balloon, i)
                }
            }, (i * 200).toLong())
        }

    }

    companion object {
        /**
         * Builds and starts one left-first flight for a balloon. The first phase moves it 10 dp
         * left, raises it 70 dp and rotates it, and the second phase, after rotateToLeft ends,
         * raises it to 120 dp and brings x back. Example: at density 3 with nextInt giving 50, the
         * drift is 150 px and targetX is startX + 150. x then goes to targetX − 30 and back to
         * targetX, while y rises 210 px and then 360 px above its value at launch.
         */
        private fun animationWaveLeftShort(view: BalloonLoaderLayout, ballon: View, index: Int) {
            val scale = view.resources.displayMetrics.density
            // nextInt requires a positive bound, which init ensures because randomRangeDp is at
            // least 96.
            val drift = Random().nextInt(view.randomRangeDp).times(scale)
            val targetX = view.startX.plus(drift)

            // A new set is built for every launch because the start values, such as ballon.y and
            // the random targetX, are captured when the animators are created.
            view.leftWaveSet = AnimatorSet()

            // This animator runs from 1 to 1, so it sets alpha back to 1 when the flight starts,
            // after the previous flight faded the balloon to 0.
            val alphaNegateAnimator = ObjectAnimator.ofFloat(ballon, "alpha", 1.0f, 1.0f)
            alphaNegateAnimator.duration = 1

            val xLeftAnimator = ObjectAnimator.ofFloat(ballon, "x", targetX, targetX.minus(10 * scale))
            val yUpAnimator = ObjectAnimator.ofFloat(ballon, "y", ballon.y, ballon.y - (70 * scale))
            val topLeftAnimator = ObjectAnimator.ofFloat(ballon, "rotation", 0.0f - 0.0f, -20.0f - 0.0f)
            xLeftAnimator.duration = 600
            yUpAnimator.duration = 600


            val xRightAnimator = ObjectAnimator.ofFloat(ballon, "x", targetX.minus(10 * scale), targetX.minus(0 * scale))
            val yUpAnimatorRight = ObjectAnimator.ofFloat(ballon, "y", ballon.y - (70 * scale), ballon.y - (120 * scale))
            val rotateToLeft = ObjectAnimator.ofFloat(ballon, "rotation", -20.0f, 20.0f)

            val alphaAnimator = ObjectAnimator.ofFloat(ballon, "alpha", 1.0f, 0.0f)

            xRightAnimator.duration = 600
            yUpAnimatorRight.duration = 600
            // When the set ends, each animator is reversed with a duration of 0, which snaps its
            // property back to its start value. Later-phase animators are reversed first, so the
            // last writes leave rotation at 0, y at its launch value and x at targetX. Alpha is
            // not reset here.
            view.leftWaveSet.addListener(object : AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {

                    rotateToLeft.duration = 0
                    rotateToLeft.reverse()

                    yUpAnimatorRight.duration = 0
                    yUpAnimatorRight.reverse()

                    xRightAnimator.duration = 0
                    xRightAnimator.reverse()

                    topLeftAnimator.duration = 0
                    topLeftAnimator.reverse()

                    yUpAnimator.duration = 0
                    yUpAnimator.reverse()

                    xLeftAnimator.duration = 0
                    xLeftAnimator.reverse()


                    // Only the balloon at the last list position starts the next round, so a new
                    // round begins after balloon10's flight ends.
                    if (index == view.balloons.size-1) {
                        view.scheduleBalloons()
                    }

                    // The listener removes itself so that the finished set holds no reference to
                    // it.
                    animation.removeListener(this)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

            view.leftWaveSet.apply {
                play(xLeftAnimator).with(yUpAnimator).with(topLeftAnimator).with(rotateToLeft).with(alphaNegateAnimator)
                play(yUpAnimatorRight).with(xRightAnimator).after(rotateToLeft)
                // The fade to alpha 0 waits on a 400 ms delay node instead of a sibling animator.
                play(alphaAnimator).after(400)
            }

            view.leftWaveSet.interpolator = LinearInterpolator()



            ballon.visibility = View.VISIBLE
            // setDuration on a set gives every child animation this duration, replacing the 600 ms
            // and 1 ms set on the children above.
            view.leftWaveSet.duration = 700

            view.leftWaveSet.start()
        }

        /**
         * Mirrors the left version: x first moves 10 dp right and back, and rotation goes from 0
         * to 20 and from 20 to −20. The reset on end, the restart by the last balloon and the
         * shared 700 ms child duration work the same way.
         */
        private fun animationWaveRightShort(view: BalloonLoaderLayout, ballon: View, index: Int) {
            val scale = view.resources.displayMetrics.density
            val drift = Random().nextInt(view.randomRangeDp).times(scale)
            val targetX = view.startX.plus(drift)

            // Replaces any earlier right set in the field, so clearAnimations cancels only this
            // latest one.
            view.rightWaveSet = AnimatorSet()

            val alphaNegateAnimator = ObjectAnimator.ofFloat(ballon, "alpha", 1.0f, 1.0f)
            alphaNegateAnimator.duration = 1

            val xRightAnimator = ObjectAnimator.ofFloat(ballon, "x", targetX, targetX.plus(10f * scale))
            val yUpAnimator = ObjectAnimator.ofFloat(ballon, "y", ballon.y, ballon.y - (70 * scale))
            val topLeftAnimator = ObjectAnimator.ofFloat(ballon, "rotation", 0.0f, 20.0f)
            xRightAnimator.duration = 600
            yUpAnimator.duration = 600


            val xLeftAnimator = ObjectAnimator.ofFloat(ballon, "x", targetX.plus(10f * scale), targetX.plus(0f * scale))
            val yUpAnimatorRight = ObjectAnimator.ofFloat(ballon, "y", ballon.y - (70 * scale), ballon.y - (120 * scale))
            val rotateToRight = ObjectAnimator.ofFloat(ballon, "rotation", 20.0f, -20.0f)

            val alphaAnimator = ObjectAnimator.ofFloat(ballon, "alpha", 1.0f, 0.0f)

            xLeftAnimator.duration = 600
            yUpAnimatorRight.duration = 600
            view.rightWaveSet.addListener(object : AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {

                    rotateToRight.duration = 0
                    rotateToRight.reverse()

                    yUpAnimatorRight.duration = 0
                    yUpAnimatorRight.reverse()

                    xLeftAnimator.duration = 0
                    xLeftAnimator.reverse()

                    topLeftAnimator.duration = 0
                    topLeftAnimator.reverse()

                    yUpAnimator.duration = 0
                    yUpAnimator.reverse()

                    xRightAnimator.duration = 0
                    xRightAnimator.reverse()

                    if (index == view.balloons.size-1) {
                        view.scheduleBalloons()
                    }

                    animation.removeListener(this)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

            view.rightWaveSet.apply {
                play(xRightAnimator).with(yUpAnimator).with(topLeftAnimator).with(rotateToRight).with(alphaNegateAnimator)
                play(yUpAnimatorRight).with(xLeftAnimator).after(rotateToRight)
                play(alphaAnimator).after(400)
            }

            view.rightWaveSet.interpolator = LinearInterpolator()



            ballon.visibility = View.VISIBLE
            view.rightWaveSet.duration = 700
            view.rightWaveSet.start()
        }
    }

    /**
     * The background of loading_text must be a GradientDrawable, or the cast throws. The stroke
     * width comes from the view_2dp dimension in pixels, truncated to an Int.
     */
    private fun setBorderColor(color: Int) {
        val width = resources.getDimension(R.dimen.view_2dp).toInt()

        val loadingTextLayout = findViewById<LinearLayout>(R.id.loading_text)
        (loadingTextLayout.background as GradientDrawable).setStroke(width,color)

    }

    /**
     * Tints the background drawable of each dot, not the image source, so the dot colour comes
     * from its background shape.
     */
    private fun setDotsColor(color: Int) {
        findViewById<ImageView>(R.id.animated_dot1).background.setTint(color)
        findViewById<ImageView>(R.id.animated_dot2).background.setTint(color)
        findViewById<ImageView>(R.id.animated_dot3).background.setTint(color)
    }
}
