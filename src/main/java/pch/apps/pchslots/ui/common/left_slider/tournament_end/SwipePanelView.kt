/*
 * Builds a side panel around a ViewPager that the user moves through by swiping or with the goLeft
 * and goRight arrows. The arrows, btnNext and tvSweepstakes each send clicks to a
 * PagerClickHandler that holds this panel. Each page change refreshes the arrows and sets tvTitle
 * to the adapter's page title. It also turns the winners' flip animations on only for page 2.
 * Touches on the pager ask ancestors not to intercept, so an enclosing scroller does not take the
 * swipe.
 */
package pch.apps.pchslots.ui.common.left_slider.tournament_end

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import pch.apps.pchslots.R
import pch.apps.pchslots.ui.common.left_slider.NavigationHandler
import pch.apps.pchslots.ui.common.left_slider.SlideButtonView

import unnamed.PagerClickHandler

class SwipePanelView constructor(
    context: Context,
    attributeSet: AttributeSet?
) : RelativeLayout(context, attributeSet) {

    /**
     * Declared above init because Kotlin runs property initializers and init blocks in source
     * order, and init hands this adapter to the pager.
     */
    val adapter: ViewPagerAdapter = ViewPagerAdapter(context)
    private var viewCache: HashMap<Int, View?>? = null

    var navigationHandler: NavigationHandler? = null

    private fun getPageChangeListener(): ViewPager.OnPageChangeListener {

        return object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                findViewById<ViewPager>(R.id.pager).parent.requestDisallowInterceptTouchEvent(true)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                refreshArrows(this@SwipePanelView)

                findViewById<TextView>(R.id.tvTitle).text = adapter.getPageTitle(position)

                // Flip animations of the winners page only run while that page is shown
                if (position != 2) {
                    adapter.winnersView.mYesterdayWinners.flipView?.setAnimationEnabled(false)
                    adapter.winnersView.mYesterdayDrawingWinners.flipView?.setAnimationEnabled(false)
                } else {
                    adapter.winnersView.mYesterdayWinners.flipView?.setAnimationEnabled(true)
                    adapter.winnersView.mYesterdayDrawingWinners.flipView?.setAnimationEnabled(true)
                }
            }
        }
    }

    private fun refreshArrows(panel: SwipePanelView) {
        panel.updateArrows()
    }

    init {
        RelativeLayout.inflate(context, R.layout.container_game_tournament_end, this)
        background = ContextCompat.getDrawable(context, R.drawable.side_panel_background)
        clipChildren = true

        findViewById<ViewPager>(R.id.pager).adapter = adapter
        // Retains up to four pages on each side of the current one, so pages 0 to 3 are kept once
        // built instead of destroyed during swipes.
        findViewById<ViewPager>(R.id.pager).offscreenPageLimit = 4
        findViewById<ViewPager>(R.id.pager).addOnPageChangeListener(getPageChangeListener())
        // Asks ancestors not to intercept this touch stream, and returning false still leaves the
        // event to the ViewPager's own swipe handling.
        findViewById<ViewPager>(R.id.pager)
            .setOnTouchListener { v: View, event: MotionEvent? ->
                v.parent.requestDisallowInterceptTouchEvent(true)
                false
            }

        // Run here because onPageSelected does not fire for the starting page, so at index 0
        // goLeft starts disabled.
        updateArrows()

        findViewById<ImageView>(R.id.goRight).setOnClickListener(PagerClickHandler(0, this))
        findViewById<ImageView>(R.id.goLeft).setOnClickListener(PagerClickHandler(1, this))
        findViewById<SlideButtonView>(R.id.btnNext).setOnClickListener(PagerClickHandler(2, this))
        findViewById<TextView>(R.id.tvSweepstakes).setOnClickListener(PagerClickHandler(3, this))
        findViewById<TextView>(R.id.tvTitle).text = adapter.getPageTitle(findViewById<ViewPager>(R.id.pager).currentItem)
    }

    /**
     * Enables and dims the arrows from the pager's current index. goLeft is off at 0, goRight is
     * off at 3, and a disabled arrow is drawn at alpha 128 of 255. For example, index 3 gives
     * goLeft enabled at 255 and goRight disabled at 128.
     */
    fun updateArrows() {
        val goLeftEnabled: Boolean? = findViewById<ViewPager>(R.id.pager).currentItem != 0
        findViewById<ImageView>(R.id.goLeft).apply {
            isEnabled = goLeftEnabled!!
            imageAlpha = if (goLeftEnabled) 255 else 128
        }

        val goRightEnabled: Boolean? = findViewById<ViewPager>(R.id.pager).currentItem != 3
        findViewById<ImageView>(R.id.goRight).apply {
            isEnabled = goRightEnabled!!
            imageAlpha = if (goRightEnabled) 255 else 128
        }
    }

    /**
     * Looks a child up once and then serves it from viewCache. A null result is stored but treated
     * as a miss, so an absent id is searched again on every call. The cast is unchecked, so a
     * wrong T fails where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findCachedView(resId: Int): T {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[resId]
        if (view == null) {
            view = findViewById(resId)
            cache[resId] = view
        }

        return view as T
    }
}
