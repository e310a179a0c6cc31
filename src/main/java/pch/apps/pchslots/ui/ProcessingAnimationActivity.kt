/*
 * Runs a one-shot progress-and-reward animation driven by an injected presenter. onCreate reads
 * the intent and asks the presenter to start, and the presenter calls back playAnimation with the
 * start and target progress, a message, a list of entries and a multiplier. playAnimation stores
 * those values in fields, starts a looping three-dot animation and a progress-bar tween, and the
 * tween's start launches seven balloon flights 300 ms apart. When the last balloon fades, the
 * companion functions read the stored fields and do one of three things: play the full bonus
 * sequence, hand the entries to the presenter, or finish with RESULT_OK. Sounds are loaded in
 * onStart and unloaded in onStop, and finish stops the looping and starburst animations before
 * closing.
 */
package pch.apps.pchslots.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import javax.inject.Inject
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.widgets.dialogs.BasicDialogFactory
import pch.apps.libraries.ui.widgets.entries.HaloView
import pch.apps.libraries.ui.widgets.entries.SweepsGrantedView
import pch.apps.libraries.ui.widgets.entries.SweepsProcessingView
import pch.apps.libraries.ui.widgets.sound.SoundPlayer
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.mvp.presenter.ProcessingAnimationPresenter
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.ProcessingAnimationView
import pch.apps.pchslots.ui.animation.StarBurstRemixView
import pch.apps.pchslots.ui.base.BaseActivity
import pch.apps.pchslots.utils.cons.Constants

/**
 * Serves as both the activity and its own ProcessingAnimationView, which is why getMainView
 * returns this and the presenter talks back through the view methods below.
 */
class ProcessingAnimationActivity : BaseActivity<ProcessingAnimationView>(), ProcessingAnimationView {

    /**
     * Filled by injectComponent; as a lateinit field, reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var soundPlayer: SoundPlayer

    @Inject
    lateinit var resourceHandler: ResourceHandler

    /**
     * Receives updateProgress or initAnimation from onCreate, and processSweeps once the
     * animations finish with a non-empty entry list.
     */
    @Inject
    lateinit var mPresenter: ProcessingAnimationPresenter

    /**
     * The same ids are loaded in onStart and unloaded in onStop, so the play runnables created in
     * the companion only find them between those two calls.
     */
    private val soundIds = intArrayOf(
        2131689501,
        2131689503,
        2131689502
    )

    /**
     * Holds the dot animation set, whose children repeat without end, so finish must cancel it; a
     * null value means nothing is running.
     */
    private var loadingAnimator: Animator? = null
    /**
     * Filled in onCreate from balloon1 to balloon7. A balloon's list index sets both its start
     * delay and whether it is the one whose fade ends the sequence. While the list is empty, size
     * - 1 is -1 and no index matches.
     */
    private var balloons: List<View> = emptyList()
    /**
     * Stays -1 until playAnimation runs. Only a value of exactly 100 selects the full bonus
     * sequence.
     */
    private var targetProgress: Int = -1
    /**
     * The starting value for the progress bar tween and the load mask's initial progress.
     */
    private var progress: Int = -1
    /**
     * Set by playAnimation. An empty list makes the end of the sequence finish with RESULT_OK
     * instead of calling processSweeps.
     */
    private var sweeps: List<Int> = emptyList()

    companion object {
        // Builds and starts the reward sequence that follows a full progress bar. The load mask
        // shrinks away while the halos grow, the loading texts slide out to the left, the first
        // entry view moves aside and the second entry view arrives with a starburst. The
        // starburst's completion decides how the screen exits. As a companion function it can
        // still read the activity's private fields and presenter.
        @JvmStatic
        fun playFullBonusEntriesAnimation(activity: ProcessingAnimationActivity) {
            // Converts dp offsets to pixels; for example, 150 dp at a density of 2 becomes 300 px.
            val density = activity.resources.displayMetrics.density

            val loMask = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0f)
            val hiMask = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0f)

            val exLoLabelPos = 150f * density
            // The start and end positions come from the views' current x at build time, so the
            // layout must already be measured. The label slides 150 dp left while it fades.
            val loLabel = PropertyValuesHolder.ofFloat(View.X,
                    activity.findViewById<LinearLayout>(R.id.llLoadingText).x,
                    activity.findViewById<LinearLayout>(R.id.llLoadingText).x - exLoLabelPos)
            val loLabelFade = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)

            val orMessage = PropertyValuesHolder.ofFloat(View.X,
                    activity.findViewById<TextView>(R.id.tvLoadingMessage).x,
                    activity.findViewById<TextView>(R.id.tvLoadingMessage).x - exLoLabelPos)
            val orMessageFade = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)

            val loAnim = ObjectAnimator.ofPropertyValuesHolder(activity.findViewById(R.id.llLoadingText),
                loLabel, loLabelFade).apply { duration = 300 }

            // Neither this animator nor the set gives it a duration, so the ValueAnimator default
            // of 300 ms applies. The same holds for both halo animators.
            val orAnim = ObjectAnimator.ofPropertyValuesHolder(activity.findViewById(R.id.tvLoadingMessage),
                orMessage, orMessageFade)

            // Slides the second message in from 150 dp to the right back to its laid-out x. It
            // becomes visible only when the slide starts, which is 1000 ms into the set.
            val totAnim = ObjectAnimator.ofFloat(activity.findViewById(R.id.tvLoadingMessage2), View.X,
                activity.findViewById<TextView>(R.id.tvLoadingMessage2).x + exLoLabelPos,
                activity.findViewById<TextView>(R.id.tvLoadingMessage2).x
            ).apply { duration = 300; addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    activity.findViewById<TextView>(R.id.tvLoadingMessage2).visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator?) {
                    // No-op
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // No-op
                }

                override fun onAnimationRepeat(animation: Animator?) {
                    // No-op
                }
            }) }

            // Shrinks the load mask to nothing in 200 ms. When it starts, it hides the mask's
            // progress text, plays two sounds 418 ms apart and starts the processing starburst.
            // When it ends, it hides the mask layout.
            val loMaskSX = ObjectAnimator.ofPropertyValuesHolder(activity.findViewById(R.id.rlLoadMask),
                loMask, hiMask).apply {
                duration = 200
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {
                        activity.findViewById<SweepsProcessingView>(R.id.pchLoadMask)
                            .findViewById<TextView>(R.id.tvProgress).visibility = View.INVISIBLE

                        // The handler binds to the looper of the thread running the animation
                        // callbacks, so the sounds are posted on that same thread.
                        val ha = Handler()
                        ha.post(activity.soundPlayer.createPlayRunnable(2131689501, 1f))
                        ha.postDelayed(activity.soundPlayer.createPlayRunnable(2131689503, 1f), 418)

                        activity.findViewById<StarBurstRemixView>(R.id.starburstProcessing).start()
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        // No-op
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        activity.findViewById<RelativeLayout>(R.id.rlLoadMask).visibility = View.INVISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animator?) {
                        // No-op
                    }

                })
            }

            // Grows the gray halo from 0 to 1.2 scale alongside the mask shrink. The halo is shown
            // only while this runs and becomes GONE afterwards.
            val mloMask = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1.2f)
            val mhiMask = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1.2f)

            val haloGrayAnim = ObjectAnimator.ofPropertyValuesHolder(activity.findViewById(R.id.haloGray),
                mloMask, mhiMask).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {
                        activity.findViewById<HaloView>(R.id.haloGray).visibility = View.VISIBLE
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        // No-op
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        activity.findViewById<HaloView>(R.id.haloGray).visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animator?) {
                        // No-op
                    }

                })
            }

            // Grows the orange halo slightly larger, to 1.3 scale, 50 ms after the set starts, and
            // removes it from the layout when it ends.
            val haloOrangeAnim = ObjectAnimator.ofPropertyValuesHolder(activity.findViewById(R.id.haloOrange),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1.3f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1.3f)).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {
                        activity.findViewById<HaloView>(R.id.haloOrange).visibility = View.VISIBLE
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        // No-op
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        activity.findViewById<HaloView>(R.id.haloOrange).visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animator?) {
                        // No-op
                    }

                })
            }

            // Uses the animator that the first entry view supplies. The set plays it once the mask
            // shrink has finished.
            val entry1Slide = activity.findViewById<SweepsGrantedView>(R.id.entryLayout1).getEntry2Animator()

            var offsetDiff = 55f

            // Picks how far the first entry moves, in dp, by the smallest screen width. A width of
            // 720 or more gives 110, 600 to 719 gives 82.5, and anything smaller gives 55. For
            // example, a width of 600 at density 2 moves the entry 165 px up and 165 px left.
            if (activity.resources.configuration.smallestScreenWidthDp >= 720)
                offsetDiff = 110f
            else if (activity.resources.configuration.smallestScreenWidthDp in 600..719)
                offsetDiff = 82.5f

            // Moves the first entry diagonally up and to the left by the same amount on both axes,
            // over 200 ms.
            val entry1Out = ObjectAnimator.ofPropertyValuesHolder(activity.findViewById(R.id.entryLayout1),
                PropertyValuesHolder.ofFloat(View.X,
                activity.findViewById<SweepsGrantedView>(R.id.entryLayout1).x,
                activity.findViewById<SweepsGrantedView>(R.id.entryLayout1).x - offsetDiff * density),
                PropertyValuesHolder.ofFloat(View.Y,
                    activity.findViewById<SweepsGrantedView>(R.id.entryLayout1).y,
                    activity.findViewById<SweepsGrantedView>(R.id.entryLayout1).y - offsetDiff * density)
            ).apply {
                interpolator = DecelerateInterpolator()
                duration = 200
            }

            // When the second entry starts its slide, it becomes visible, two sounds play 311 ms
            // apart and its starburst starts. The completion listener is attached before start()
            // so that the completion is not missed.
            val entry2Slide = activity.findViewById<SweepsGrantedView>(R.id.entryLayout2).getEntry2Animator().apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {
                        activity.findViewById<SweepsGrantedView>(R.id.entryLayout2).visibility = View.VISIBLE

                        val h = Handler()
                        h.post(activity.soundPlayer.createPlayRunnable(2131689502, 1f))
                        h.postDelayed(activity.soundPlayer.createPlayRunnable(2131689503, 1f), 311)

                        val starburst = activity.findViewById<StarBurstRemixView>(R.id.starburstEntry2)
                        starburst.setStarburstCompleteListener(object : StarBurstRemixView.StarburstCompleteListener {
                            // With entries present, the presenter takes over. With none, the
                            // screen closes with RESULT_OK after a 500 ms pause.
                            override fun onStarburstComplete() {
                                if (activity.sweeps.isNotEmpty())
                                    activity.mPresenter.processSweeps(activity.sweeps)
                                else {
                                    val ha = Handler()

                                    ha.postDelayed({
                                        activity.setResult(Activity.RESULT_OK)
                                        activity.finish()
                                        // Clears anything else still queued on this handler once
                                        // the closing step has run.
                                        ha.removeCallbacksAndMessages(null)
                                    }, 500)
                                }
                            }
                        })

                        val startBackground = activity.findViewById<StarBurstRemixView>(R.id.starburstEntry2)
                        startBackground.start()
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        // No-op
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        // No-op
                    }

                    override fun onAnimationRepeat(animation: Animator?) {
                        // No-op
                    }

                })
            }

            // Timeline from the start of the set: the mask shrink, gray halo and label slide begin
            // at 0, the orange halo at 50 ms, the first message at 100 ms, and the first entry's
            // animator after the 200 ms mask shrink. The entry move, the second entry and the
            // second message all begin at 1000 ms. The set's linear interpolator is applied to
            // every child when it starts, so it also replaces the decelerate interpolator set on
            // entry1Out.
            val set = AnimatorSet().apply {
                play(loMaskSX)
                play(haloOrangeAnim).after(50)
                play(haloGrayAnim).with(loMaskSX)
                play(loAnim)
                play(orAnim).after(100)
                play(entry1Slide).after(loMaskSX)
                play(entry1Out).after(1000)
                play(entry2Slide).after(1000)
                play(totAnim).after(1000)
                interpolator = LinearInterpolator()
            }

            set.start()
        }

        @JvmStatic
        fun animateWaveRightShort(activity: ProcessingAnimationActivity, target: View, currentBalloon: Int) {
            val density = activity.resources.displayMetrics.density

            val animTogether = AnimatorSet().apply {
                duration = 500
                interpolator = LinearInterpolator()
            }
            val flyRightX = ObjectAnimator.ofFloat(target, View.X, target.x, target.x + density * 20)
            val flyRightY = ObjectAnimator.ofFloat(target, View.Y, target.y, target.y - density * 40)
            val rotateRight = ObjectAnimator.ofFloat(target, View.ROTATION, 0f, 20f)
            val flyLeftX = ObjectAnimator.ofFloat(target, View.X, target.x + density * 20, target.x + density * 10)
            val flyLeftY = ObjectAnimator.ofFloat(target, View.Y, target.y - density * 40, target.y - density * 80)

            val rotateLeft = ObjectAnimator.ofFloat(target, View.ROTATION, 20f, -20f)

            val fadeOut: Animator = ObjectAnimator.ofFloat(target, View.ALPHA, 1f, 0f).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {

                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        // Only the balloon at the last index continues the flow. Because every
                        // flight has the same timing and this balloon starts last, its fade ends
                        // last. With seven balloons, that is index 6, whose fade ends about 2600
                        // ms after the progress tween starts.
                        if (currentBalloon == (activity.balloons.size - 1)) {
                            // A target of 100 leads into the bonus sequence, which chooses its own
                            // exit. Any other target exits straight away, through the presenter or
                            // with RESULT_OK.
                            if (activity.targetProgress == 100) {
                                playFullBonusEntriesAnimation(activity)
                            } else {
                                if (activity.sweeps.isNotEmpty())
                                    activity.mPresenter.processSweeps(activity.sweeps)
                                else {
                                    activity.setResult(Activity.RESULT_OK)
                                    activity.finish()
                                }
                            }
                        }
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        // No-op
                    }

                    override fun onAnimationRepeat(animation: Animator?) {
                        // No-op
                    }

                })
            }

            // The first leg groups both position moves with both rotation animators. The second
            // leg is chained after rotateLeft, so it starts when the first 500 ms leg ends.
            animTogether.play(flyRightX).with(flyRightY).with(rotateRight).with(rotateLeft)
            animTogether.play(flyLeftY).with(flyLeftX).after(rotateLeft)
            animTogether.play(fadeOut).after(300)

            // The balloon is made visible just as its own flight starts.
            target.visibility = View.VISIBLE
            animTogether.start()
        }

        @JvmStatic
        fun animateWaveLeftShort(activity: ProcessingAnimationActivity, target: View, currentBalloon: Int) {
            val density = activity.resources.displayMetrics.density

            val animTogether = AnimatorSet().apply {
                duration = 500
                interpolator = LinearInterpolator()
            }
            val flyRightX = ObjectAnimator.ofFloat(target, View.X, target.x, target.x - density * 20)
            val flyRightY = ObjectAnimator.ofFloat(target, View.Y, target.y, target.y - density * 40)
            val rotateRight = ObjectAnimator.ofFloat(target, View.ROTATION, 0f, -20f)
            val flyLeftX = ObjectAnimator.ofFloat(target, View.X, target.x - density * 20, target.x - density * 10)
            val flyLeftY = ObjectAnimator.ofFloat(target, View.Y, target.y - density * 40, target.y - density * 80)

            val rotateLeft = ObjectAnimator.ofFloat(target, View.ROTATION, -20f, 20f)

            val fadeOut: Animator = ObjectAnimator.ofFloat(target, View.ALPHA, 1f, 0f).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {

                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        if (currentBalloon == (activity.balloons.size - 1)) {
                            if (activity.targetProgress == 100) {
                                playFullBonusEntriesAnimation(activity)
                            } else {
                                if (activity.sweeps.isNotEmpty())
                                    activity.mPresenter.processSweeps(activity.sweeps)
                                else {
                                    activity.setResult(Activity.RESULT_OK)
                                    activity.finish()
                                }
                            }
                        }
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        // No-op
                    }

                    override fun onAnimationRepeat(animation: Animator?) {
                        // No-op
                    }

                })
            }

            animTogether.play(flyRightX).with(flyRightY).with(rotateRight).with(rotateLeft)
            animTogether.play(flyLeftY).with(flyLeftX).after(rotateLeft)
            animTogether.play(fadeOut).after(300)

            target.visibility = View.VISIBLE
            animTogether.start()
        }

        @JvmStatic
        fun animateWaveRight(activity: ProcessingAnimationActivity, target: View, currentBalloon: Int) {
            val density = activity.resources.displayMetrics.density

            val animTogether = AnimatorSet().apply {
                duration = 500
                interpolator = LinearInterpolator()
            }
            val flyRightX = ObjectAnimator.ofFloat(target, View.X, target.x, target.x + density * 40)
            val flyRightY = ObjectAnimator.ofFloat(target, View.Y, target.y, target.y - density * 60)
            val rotateRight = ObjectAnimator.ofFloat(target, View.ROTATION, 0f, 20f)
            val flyLeftX = ObjectAnimator.ofFloat(target, View.X, target.x + density * 40, target.x + density * 30)
            val flyLeftY = ObjectAnimator.ofFloat(target, View.Y, target.y - density * 60, target.y - density * 90)

            val rotateLeft = ObjectAnimator.ofFloat(target, View.ROTATION, 20f, -20f)

            val fadeOut: Animator = ObjectAnimator.ofFloat(target, View.ALPHA, 1f, 0f).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {

                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        if (currentBalloon == (activity.balloons.size - 1)) {
                            if (activity.targetProgress == 100) {
                                playFullBonusEntriesAnimation(activity)
                            } else {
                                if (activity.sweeps.isNotEmpty())
                                    activity.mPresenter.processSweeps(activity.sweeps)
                                else {
                                    activity.setResult(Activity.RESULT_OK)
                                    activity.finish()
                                }
                            }
                        }
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        // No-op
                    }

                    override fun onAnimationRepeat(animation: Animator?) {
                        // No-op
                    }

                })
            }

            animTogether.play(flyRightX).with(flyRightY).with(rotateRight).with(rotateLeft)
            animTogether.play(flyLeftY).with(flyLeftX).after(rotateLeft)
            animTogether.play(fadeOut).after(300)

            target.visibility = View.VISIBLE
            animTogether.start()
        }

        @JvmStatic
        fun animateWaveLeft(activity: ProcessingAnimationActivity, target: View, currentBalloon: Int) {
            val density = activity.resources.displayMetrics.density

            val animTogether = AnimatorSet().apply {
                duration = 500
                interpolator = LinearInterpolator()
            }
            val flyRightX = ObjectAnimator.ofFloat(target, View.X, target.x, target.x - density * 40)
            val flyRightY = ObjectAnimator.ofFloat(target, View.Y, target.y, target.y - density * 60)
            val rotateRight = ObjectAnimator.ofFloat(target, View.ROTATION, 0f, -20f)
            val flyLeftX = ObjectAnimator.ofFloat(target, View.X, target.x - density * 40, target.x - density * 30)
            val flyLeftY = ObjectAnimator.ofFloat(target, View.Y, target.y - density * 60, target.y - density * 120)

            val rotateLeft = ObjectAnimator.ofFloat(target, View.ROTATION, -20f, 20f)

            val fadeOut: Animator = ObjectAnimator.ofFloat(target, View.ALPHA, 1f, 0f).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {

                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        if (currentBalloon == (activity.balloons.size - 1)) {
                            if (activity.targetProgress == 100) {
                                playFullBonusEntriesAnimation(activity)
                            } else {
                                if (activity.sweeps.isNotEmpty())
                                    activity.mPresenter.processSweeps(activity.sweeps)
                                else {
                                    activity.setResult(Activity.RESULT_OK)
                                    activity.finish()
                                }
                            }
                        }
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        // No-op
                    }

                    override fun onAnimationRepeat(animation: Animator?) {
                        // No-op
                    }

                })
            }

            animTogether.play(flyRightX).with(flyRightY).with(rotateRight).with(rotateLeft)
            animTogether.play(flyLeftY).with(flyLeftX).after(rotateLeft)
            animTogether.play(fadeOut).after(300)

            target.visibility = View.VISIBLE
            animTogether.start()
        }
    }

    /**
     * Returns null for every tag, so the base activity is given no fragment.
     */
    override fun createFragment(fragmentTag: String, bundle: Bundle?): Fragment? {
        return null
    }

    override fun getContainerId(): Int {
        return 2131427360
    }

    override fun getMainView(): ProcessingAnimationView {
        return this
    }

    override fun getPresenter(): Presenter<ProcessingAnimationView> {
        return mPresenter
    }

    /**
     * The empty body means the back key does nothing. The screen leaves only through one of the
     * finish paths.
     */
    override fun onBackPressed() {
        // no-op
    }

    /**
     * Stops the endlessly repeating dots and shuts down both starbursts before closing. Dropping
     * the completion listeners keeps a starburst that finishes later from calling processSweeps or
     * finish on this activity again.
     */
    override fun finish() {
        loadingAnimator?.cancel()
        loadingAnimator = null

        findViewById<StarBurstRemixView>(R.id.starburstEntry2).apply {
            killAnimations()
            setStarburstCompleteListener(null)
        }
        findViewById<StarBurstRemixView>(R.id.starburstProcessing).apply {
            killAnimations()
            setStarburstCompleteListener(null)
        }
        super.finish()
    }

    /**
     * Shows a dialog with an empty title and the error text for the given code. The network error
     * code gets a different icon from every other code, and the option button runs the supplied
     * callback.
     */
    override fun showOptionDialog(errorCode: Int, optionLabel: String, callback: () -> (Unit)) {
        val iconRes = if (errorCode == Constants.ERRORS.NETWORK_ERROR.code)
            2131165649 else 2131165648

        BasicDialogFactory.createBasicDialog(this, "", resourceHandler.getErrorMessage(errorCode), iconRes, optionLabel, callback).show()
    }

    override fun injectComponent(component: ActivityInjectorComponent) {
        component.injectProcessingAnimationActivity(this)
    }

    /**
     * Despite its name, this ends the screen with RESULT_OK right away and plays nothing.
     */
    override fun startAnimation() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * The intent decides how the animation begins. A mockMultiplier extra goes to updateProgress
     * (defaulting to 1), an actionName extra goes to initAnimation, and an intent with neither
     * ends the screen as cancelled. finish() does not return from onCreate, so the colour setup
     * below still runs in that case.
     */
    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)

        // The order here matters: balloon N gets index N-1, which fixes its delay of (N-1) * 300
        // ms and makes balloon7 the one that ends the sequence.
        balloons = arrayOf(
                findViewById<ImageView>(R.id.balloon1),
                findViewById<ImageView>(R.id.balloon2),
                findViewById<ImageView>(R.id.balloon3),
                findViewById<ImageView>(R.id.balloon4),
                findViewById<ImageView>(R.id.balloon5),
                findViewById<ImageView>(R.id.balloon6),
                findViewById<ImageView>(R.id.balloon7)
        ).toList()


        if (intent.hasExtra("mockMultiplier")) {
            mPresenter.updateProgress(intent.getIntExtra("mockMultiplier", 1))
        } else if (intent.hasExtra("actionName")) {
            val action = intent.getStringExtra("actionName")
            mPresenter.initAnimation(action)
        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        // set colors dynamically
        val color = ContextCompat.getColor(this, 2131034181)

        // Applies the same colour to the orange halo, both entry views and the load mask's
        // highlight. The gray halo keeps its own colour.
        findViewById<HaloView>(R.id.haloOrange).apply {
            setColor(color)
        }

        findViewById<SweepsGrantedView>(R.id.entryLayout1).apply {
            setColor(color)
            setLabelBackground(2131165767)
        }

        findViewById<SweepsGrantedView>(R.id.entryLayout2).apply {
            setColor(color)
            setLabelBackground(2131165767)
        }

        findViewById<SweepsProcessingView>(R.id.pchLoadMask).apply {
            setColors(highlightColor = color)
        }
    }

    /**
     * Disables and pauses the player before the base pause runs, so no posted sound runnable plays
     * while the screen is hidden.
     */
    override fun onPause() {
        soundPlayer.apply {
            setEnabled(false)
            pause()
        }
        super.onPause()
    }

    /**
     * Re-enables the player after the base resume, matching the shutdown in onPause.
     */
    override fun onResume() {
        super.onResume()
        soundPlayer.apply {
            setEnabled(true)
            resume()
        }
    }

    /**
     * Loads the sounds on every start, paired with the unload in onStop.
     */
    override fun onStart() {
        super.onStart()
        soundPlayer.loadSounds(soundIds)
    }

    override fun onStop() {
        soundPlayer.unloadSounds(soundIds)
        super.onStop()
    }

    /**
     * The presenter's entry point for the animation. The three fields must be stored first,
     * because the balloon and bonus callbacks read them later to choose how the screen ends.
     */
    override fun playAnimation(currentMultiplier: Int, targetProgress: Int, message: String, sweepEntries: List<Int>, multiplier: Int) {
        this.progress = currentMultiplier
        this.targetProgress = targetProgress
        this.sweeps = sweepEntries

        // Builds the label shown on both halos and the load mask; for example, a multiplier of 3
        // gives "3X".
        val dx = multiplier.toString() + "X"

        findViewById<HaloView>(R.id.haloOrange).apply {
            setMultiplier(dx)
        }
        findViewById<HaloView>(R.id.haloGray).apply {
            setMultiplier(dx)
        }
        findViewById<SweepsProcessingView>(R.id.pchLoadMask).apply {
            setMultiplier(dx)
        }

        // The first entry view shows its check mark and entry text. The second view hides those
        // and shows only the formatted multiplier text, so the two views swap roles during the
        // bonus sequence.
        val entrySlide1 = findViewById<SweepsGrantedView>(R.id.entryLayout1)
        entrySlide1.findViewById<ImageView>(R.id.ivCheck).visibility = View.VISIBLE
        entrySlide1.findViewById<AppCompatTextView>(R.id.tvEntry1).visibility = View.VISIBLE
        entrySlide1.findViewById<AppCompatTextView>(R.id.tvMultiplier).visibility = View.INVISIBLE

        val entrySlide2 = findViewById<SweepsGrantedView>(R.id.entryLayout2)
        entrySlide2.findViewById<ImageView>(R.id.ivCheck).visibility = View.INVISIBLE
        entrySlide2.findViewById<AppCompatTextView>(R.id.tvEntry1).visibility = View.INVISIBLE
        entrySlide2.findViewById<AppCompatTextView>(R.id.tvMultiplier).apply {
            visibility = View.VISIBLE
            text = entrySlide2.resources.getString(R.string.processing_animation_sweeps_granted_multiplier, multiplier)
        }

        findViewById<TextView>(R.id.tvLoadingMessage2).apply {
            text = resources.getString(2131755513, multiplier)
        }

        // A currentMultiplier of 22 or more picks the first counter colour; 21 or less picks the
        // second.
        if (currentMultiplier >= 22)
            findViewById<SweepsProcessingView>(R.id.pchLoadMask).setProgressCounterColor(ContextCompat.getColor(this, 2131034181))
        else
            findViewById<SweepsProcessingView>(R.id.pchLoadMask).setProgressCounterColor(ContextCompat.getColor(this, 2131034515))

        findViewById<SweepsProcessingView>(R.id.pchLoadMask).setProgress(progress)
        findViewById<TextView>(R.id.tvLoadingMessage).text = message

        // Each dot gets six keyframes spread over the set's 600 ms, which gives five 120 ms steps
        // before the accelerate interpolator warps the timing. Dot 1 fades in during the first
        // step, dot 2 between 240 and 360 ms, and dot 3 between 360 and 480 ms. All three then
        // restart together, giving a looping one-two-three effect.
        val dot1Alpha = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tvDot1), View.ALPHA, 0f, 1f, 1f, 1f, 1f, 1f).apply {
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    findViewById<TextView>(R.id.tvDot1).visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator?) {
                    // No-op
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // No-op
                }

                override fun onAnimationRepeat(animation: Animator?) {
                    // No-op
                }

            })
        }
        val dot2Alpha = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tvDot2), View.ALPHA, 0f, 0f, 0f, 1f, 1f, 1f).apply {
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    findViewById<TextView>(R.id.tvDot2).visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator?) {
                    // No-op
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // No-op
                }

                override fun onAnimationRepeat(animation: Animator?) {
                    // No-op
                }

            })
        }
        val dot3Alpha = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tvDot3), View.ALPHA, 0f, 0f, 0f, 0f, 1f, 1f).apply {
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                    // No-op
                }

                // Because the repeat count is infinite, this runs only when the animation is
                // stopped, for example when finish cancels loadingAnimator. It then hides all
                // three dots.
                override fun onAnimationEnd(animation: Animator?) {
                    findViewById<TextView>(R.id.tvDot1).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.tvDot2).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.tvDot3).visibility = View.INVISIBLE
                }

                override fun onAnimationStart(animation: Animator?) {
                    findViewById<TextView>(R.id.tvDot3).visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator?) {
                    // No-op
                }

            })
        }

        val dotsAnim = AnimatorSet().apply {
            duration = 600
            interpolator = AccelerateInterpolator()
            playTogether(dot1Alpha, dot2Alpha, dot3Alpha)
        }
        // Kept so that finish can cancel the set.
        loadingAnimator = dotsAnim
        dotsAnim.start()

        // Tweens the bar's "progress" property from the start value to the target over 2500 ms,
        // for example 40 to 100.
        val progressAnimator = ObjectAnimator.ofInt(findViewById<ProgressBar>(R.id.progress), "progress", progress, targetProgress).apply {
            duration = 2500
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    findViewById<SweepsProcessingView>(R.id.pchLoadMask).apply {
                        // The percent counter is given the same 2500 ms and the same target, so
                        // its numbers move in step with the bar.
                        startPercentCount(2500, targetProgress)
                    }

                    // mapIndexed is used here only to schedule work. Balloon i launches after i *
                    // 300 ms, so balloon7 starts at 1800 ms, and its fade ends near 2600 ms, just
                    // after the 2500 ms bar finishes.
                    balloons.mapIndexed { index, view ->
                        Handler().postDelayed({
                            // Fixes which flight each balloon flies. Balloons 1 and 4 take the
                            // long left flight, 3 and 7 the long right flight, 2 and 6 the short
                            // left flight, and 5 the short right flight.
                            when (view.id) {
                                R.id.balloon1 -> animateWaveLeft(this@ProcessingAnimationActivity, view, index)
                                R.id.balloon2 -> animateWaveLeftShort(this@ProcessingAnimationActivity, view, index)
                                R.id.balloon3 -> animateWaveRight(this@ProcessingAnimationActivity, view, index)
                                R.id.balloon4 -> animateWaveLeft(this@ProcessingAnimationActivity, view, index)
                                R.id.balloon5 -> animateWaveRightShort(this@ProcessingAnimationActivity, view, index)
                                R.id.balloon6 -> animateWaveLeftShort(this@ProcessingAnimationActivity, view, index)
                                R.id.balloon7 -> animateWaveRight(this@ProcessingAnimationActivity, view, index)
                            }
                        }, (index * 300).toLong())
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                    // No-op
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // No-op
                }

                override fun onAnimationRepeat(animation: Animator?) {
                    // No-op
                }

            })
        }
        progressAnimator.start()
    }

    /**
     * Shows the error text for the code. Dismissing the dialog in any way ends the screen with
     * RESULT_CANCELED.
     */
    override fun showErrorDialogFromResource(errorCode: Int) {
        BasicDialogFactory.createAlertDialog(this, "", resourceHandler.getErrorMessage(errorCode)).apply {
            setOnDismissListener {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }.show()
    }

    /**
     * Ends the screen as cancelled and does not wait for any running animation; finish stops the
     * dots and starbursts on the way out.
     */
    override fun stopAnimation() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
