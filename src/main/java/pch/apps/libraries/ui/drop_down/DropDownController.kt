/*
 * Turns a ScrollView with a single vertical LinearLayout into a drop-down that can start scrolled
 * past all of its content. attachScrollView checks the layout, registers
 * DropDownLayoutChangeHandler on both views, installs a touch listener and appends a spacer as
 * tall as the scroll view. Once fakeViewHeightMatches and fakeViewIsLastChild are both true,
 * startAnimation marks the check as passed. Through onCheckPassed it then jumps to the start
 * position with a zero-duration animator: the top when defaultScroll is true, otherwise the
 * spacer's top. When the user lifts a finger, the scrolled ratio goes to manualScrollListener,
 * which can ask for a smooth scroll back to the top.
 */
package pch.apps.libraries.ui.drop_down

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import pch.apps.libraries.ui.R
import unnamed.DropDownLayoutChangeHandler

class DropDownController(context: Context) {


    /**
     * Both are lateinit and set only by attachScrollView, which must run before createAnimator or
     * the companion functions read them.
     */
    lateinit var scrollView: ObservableScrollView
        private set
    lateinit var mainContainer: LinearLayout
        private set
    var manualScrollListener: ManualScrollListener? = null
    var layoutListener: LayoutListener? = null

    /**
     * Spacer appended to the container so its content can be scrolled fully out of view; its y is
     * the end scroll when defaultScroll is false.
     */
    val fakeBottomView = View(context).apply {
        id = R.id.drop_down_fake_bottom_view
    }

    var checkPassed = false
    var layoutReady = false
    var scrollReady = false

    /**
     * Set by the layout listeners: the spacer is as tall as the scroll view, and it is the
     * container's last child. animationStarted keeps repeated layout passes from starting twice.
     */
    var fakeViewHeightMatches = false
    var fakeViewIsLastChild = false
    var animationStarted = false

    /**
     * True once the drop-down has been laid out and moved to its start position.
     */
    val isLaidOut: Boolean
        get() = checkPassed


    interface ManualScrollListener{
        /**
         * @param ratio decimal of how much scrolled in %
         * @return should set default scroll values
         */
        fun onManualScroll(ratio: Float): Boolean
    }

    interface LayoutListener{
        fun onLayoutReady()
    }

    // Also tells a listener set after the layout check at once; assigning layoutListener does not.
    @JvmName("setLayoutListenerAndNotify")
    fun setLayoutListener(layoutListener: LayoutListener){
        this.layoutListener = layoutListener
        if(this.checkPassed){
            layoutListener.onLayoutReady()
        }
    }


    fun attachScrollView(scrollView: ObservableScrollView, defaultScroll: Boolean){

        val scrollFirstChild = try{
            scrollView.getChildAt(0) as LinearLayout
        }catch (e: ClassCastException){
            throw java.lang.IllegalArgumentException("A Linear Layout is required as the ONLY child of the scroll view")
        }

        if(scrollFirstChild.orientation != LinearLayout.VERTICAL){
            throw java.lang.IllegalArgumentException("A Linear Layout is required as the ONLY child of the scroll view, and it has to be VERTICAL orientated")
        }

        this.scrollView = scrollView
        this.mainContainer = scrollFirstChild

        // The two handlers are told apart by 0 for the scroll view and 1 for the container.
        scrollView.addOnLayoutChangeListener(
            DropDownLayoutChangeHandler(0, this, defaultScroll)
        )

        mainContainer.addOnLayoutChangeListener(
            DropDownLayoutChangeHandler(1, this, defaultScroll)
        )

        // Returning true consumes the event before ScrollView sees it. With no manual scroll
        // listener every touch is swallowed, so the user cannot drag. With one, only the release
        // is consumed, so ScrollView's own handling of the release does not run, while down and
        // move return false and scroll normally.
        this.scrollView.setOnTouchListener { v, event ->
            manualScrollListener?.let {
                if (event.action == MotionEvent.ACTION_UP) {

                    val internalScrollHeight = mainContainer.height - fakeBottomView.height
                    // Scroll divided by the content height without the spacer: container 1500,
                    // spacer 500 and scrollY 250 give 250 / 1000 = 0.25; a zero denominator gives
                    // Infinity or NaN.
                    val visibleRatio = scrollView.scrollY.toFloat() / internalScrollHeight

                    if (it.onManualScroll(visibleRatio)) {
                        scrollView.smoothScrollTo(0, 0)
                    }
                    v.performClick()
                    return@setOnTouchListener true
                }
            } ?: run {
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }

        // Sized from the scroll view's height at this moment, which is 0 if it has not been laid
        // out yet.
        mainContainer.addView(fakeBottomView, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            scrollView.height
        ))
    }

    fun createAnimator(
        duration: Long,
        startDelay: Long,
        defaultScroll: Boolean
    ): Animator {

        // Scrolling to the spacer's top puts the spacer at the top of the viewport, so the real
        // content sits above the visible area.
        val animationEndScroll: Int = if(defaultScroll){
            0
        }else{
            fakeBottomView.y.toInt()
        }

        return ValueAnimator.ofInt(scrollView.scrollY, animationEndScroll).apply {
            addUpdateListener {
                scrollView.scrollTo(0, it.animatedValue as Int)
            }
            this.duration = duration
            this.startDelay = startDelay
            this.interpolator = LinearInterpolator()
        }
    }

    companion object{

        fun getDropDownView(controller: DropDownController): ObservableScrollView = controller.scrollView

        fun getContainer(controller: DropDownController): LinearLayout = controller.mainContainer

        /**
         * Called by the layout listeners after each check: once the spacer is sized and last,
         * the drop-down jumps to its start position and the layout listener is told.
         */
        fun startAnimation(controller: DropDownController, defaultScroll: Boolean) {
            // Both flags are refreshed from the latest layout results on every call.
            controller.scrollReady = controller.fakeViewHeightMatches
            controller.layoutReady = controller.fakeViewIsLastChild
            if (controller.scrollReady && controller.layoutReady) {
                controller.animationStarted = true
                onCheckPassed(controller, defaultScroll)
            }
        }

        fun onCheckPassed(controller: DropDownController, defaultScroll: Boolean){
            if(controller.scrollReady && controller.layoutReady){
                controller.checkPassed = true
                // Hidden so the zero-length jump to the start position is not seen; it is shown
                // again, and the listener told, only when the animator ends.
                controller.scrollView.visibility = View.INVISIBLE

                val animation = controller.createAnimator(
                    0,
                    0,
                    defaultScroll
                )

                animation.addListener(object : Animator.AnimatorListener{
                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        controller.scrollView.visibility = View.VISIBLE
                        controller.layoutListener?.onLayoutReady()
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })
                animation.start()
            }
        }
    }

}
