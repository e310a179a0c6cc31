/*
 * Holds a two-page pager whose swiping starts disabled; users can only swipe after slideToPage's
 * animation has ended. Each page change updates the previous/next button state through
 * navButtonsListener and shows the round status buttons again on return to page 0. The navigation
 * handler and the button listener are both set from outside after construction.
 */
package pch.apps.pchslots.ui.common.left_slider.round.round_end

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.viewpager.widget.ViewPager

import pch.apps.pchslots.R
import pch.apps.pchslots.ui.animation.Animation
import pch.apps.pchslots.ui.common.left_slider.NavigationHandler
import pch.apps.pchslots.ui.common.left_slider.round.NavButtonsDisableListener

class SwipePanelView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    /**
     * Owns the round status and tournament status page views, which RoundEndView fills.
     */
    var pagerAdapter: ViewPagerAdapter
    var navigationHandler: NavigationHandler? = null
    var navButtonsListener: NavButtonsDisableListener? = null

    init {
        inflate(context, R.layout.view_swipe_panel, this)

        pagerAdapter = ViewPagerAdapter(context)
        findViewById<SwipeViewPager>(R.id.pager).adapter = pagerAdapter
        // Keeps the one other page built while off screen, so both pages stay alive.
        findViewById<SwipeViewPager>(R.id.pager).offscreenPageLimit = 1
        findViewById<SwipeViewPager>(R.id.pager).addOnPageChangeListener(pageChangeListener)
        findViewById<SwipeViewPager>(R.id.pager).setOnTouchListener(PagerTouchListener)
        findViewById<SwipeViewPager>(R.id.pager).swipeEnabled = false

        // Has no effect here, because navButtonsListener is still null at this point.
        updateNavButtons()
    }

    /**
     * This is a getter, so each read creates a new listener object.
     */
    private val pageChangeListener: ViewPager.OnPageChangeListener
        get() = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Stops parent views from taking over the touch stream while the pager scrolls.
                findViewById<ViewGroup>(R.id.pager).parent.requestDisallowInterceptTouchEvent(true)
            }

            override fun onPageSelected(position: Int) {
                updateNavButtons()

                if (position == 0)
                    pagerAdapter.roundStatusView.showButtons()
            }

        }

    fun updateNavButtons() {
        // Previous is off on page 0 and next is off on page 1. For example, page 1 gives previous
        // on and next off.
        navButtonsListener?.setPreviousEnabled(findViewById<SwipeViewPager>(R.id.pager).currentItem != 0)
        navButtonsListener?.setNextEnabled(findViewById<SwipeViewPager>(R.id.pager).currentItem != 1)
    }

    fun getAnimationViews(): List<Animation> {
        val views = mutableListOf<Animation>()
        views.addAll(pagerAdapter.getAnimationViews())
        return views
    }

    /**
     * After startDelay the pager nudges toward the next page and then moves to targetPage;
     * swiping is allowed from then on.
     */
    fun slideToPage(targetPage: Int, startDelay: Long) {
        val pager = findViewById<SwipeViewPager>(R.id.pager)
        // Shifts the pager left by a tenth of its width and back again. For example, a 1080 px
        // wide pager goes to -108 px and then returns to 0.
        val nudge = ObjectAnimator.ofFloat(pager, View.TRANSLATION_X, 0f, -pager.width * 0.1f, 0f)
        nudge.startDelay = startDelay
        nudge.duration = 400
        // Both listeners act when the nudge ends: the first selects the target page, and the
        // second finishes the slide and turns on swiping.
        nudge.addListener(SlideAnimationListener(this, targetPage))
        nudge.addListener(SlideEndListener(this))
        nudge.start()
    }
}
