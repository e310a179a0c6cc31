package pch.apps.libraries.slotcommons.home.hero

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import pch.apps.libraries.slotcommons.R
import timber.log.Timber

/**
 * Looping banner pager that can scroll on its own.
 */
class HeroView : FrameLayout {
    /**
     * The no-argument Handler posts to the looper of the thread that builds the view.
     */
    private var handler = Handler()
    var adapter: ViewPagerAdapter? = null
    var pageChangeListener: ViewPager.OnPageChangeListener? = null
    @JvmField
    var autoScroll = false
    /**
     * Moves one page and does not repost itself. The next run is scheduled by
     * HeroViewPageChangeListener when the new page is selected.
     */
    private val scrollTask: Runnable = object : Runnable {
        override fun run() {
            val pager = findViewById<ViewPager>(R.id.pager)
            if (pager != null) {
                val nextItem = pager.currentItem + 1
                pager.setCurrentItem(nextItem, true)
            }
        }
    }
    private val pagerLayoutObserver: ViewPagerAdapter.LayoutObserver = object : ViewPagerAdapter.LayoutObserver {
        override fun onLayoutChanged() {
            resizePager()
        }
    }
    /**
     * Runs at most once. It is replaced by a no-op after the first resize that has a non-zero
     * ratio.
     */
    private var initCallback = fun() {}

    fun setAutoScroll(autoScroll: Boolean) {
        // The early return keeps a pending scroll's countdown from restarting.
        if (this.autoScroll == autoScroll) {
            return
        }
        this.autoScroll = autoScroll
        if (autoScroll) {
            scheduleScroll()
        } else {
            handler.removeCallbacks(scrollTask)
        }
    }

    /**
     * The height follows the widest-known image ratio. For example, a width of 1080 with ratio 0.5
     * gives 540. Nothing happens before layout (width 0) or before any image has loaded (ratio 0).
     */
    private fun resizePager() {
        val pager = findViewById<ViewPager>(R.id.pager)
        val width = pager.width
        if (width == 0) {
            return
        }
        if (adapter != null && adapter!!.ratio != 0f) {
            val ratio = adapter!!.ratio
            Timber.d("Resizing pager..")
            val height = (ratio * width).toInt()
            if (height != pager.height) {
                val text = "Updating pager height:\nPrevious: " + pager.height + "\nCurrent: " + height
                Timber.d(text)
                val params = pager.layoutParams
                params.height = height
                pager.layoutParams = params
            }
            Timber.d("Notifying about HeroView initialized properly!")
            initCallback()
            initCallback  = fun() {}
        }
    }

    /**
     * Shows the banners (with the header text on the first one) and a ball per banner. The
     * callback runs once the pager has taken the height of the first banner loaded, or at once
     * when there is no banner.
     */
    fun initializeView(headerText: String, urls: List<String>, callback: () -> Unit) {
        val pager = findViewById<ViewPager>(R.id.pager)
        pageChangeListener?.let { pager.removeOnPageChangeListener(it) }
        adapter = ViewPagerAdapter(headerText, urls, pagerLayoutObserver)
        pager.adapter = adapter
        findViewById<HarveyBalls>(R.id.harveyBalls).setSize(urls.size)
        if (urls.isEmpty()) {
            callback()
            return
        }
        initCallback = callback
        val listener = HeroViewPageChangeListener(this, urls.size)
        pageChangeListener = listener
        pager.addOnPageChangeListener(listener)
        scrollToCenter()
        findViewById<HarveyBalls>(R.id.harveyBalls).setSelectedIndex(0)
    }

    fun scheduleScroll() {
        // The callback is removed first so that at most one scroll is pending.
        handler.removeCallbacks(scrollTask)
        handler.postDelayed(scrollTask, 3 * 1000.toLong())
    }

    /**
     * Needs a non-empty url list, because the modulo divides by its size. For example, 3 urls give
     * count 300 and center 150, with remainder 0, so page 150 shows the first image.
     */
    fun scrollToCenter() {
        if (adapter == null) {
            return
        }
        // Middle of the repeated pages, aligned to the first image
        val count = adapter!!.count
        val centerPosition = count / 2
        val remainder = centerPosition % adapter!!.urls.size
        val newCenter = centerPosition - remainder
        val pager = findViewById<ViewPager>(R.id.pager)
        pager.currentItem = newCenter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoScroll) {
            scheduleScroll()
        }
    }

    /**
     * Drops the pending scroll so it can't fire while detached. onAttachedToWindow restarts it.
     * The init callback is dropped too: a banner that loads after its screen is gone must not
     * call back into it.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        initCallback = fun() {}
        if (autoScroll) {
            handler.removeCallbacks(scrollTask)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (changed) {
            resizePager()
        }
    }

    /**
     * Supplies R.id.pager and R.id.harveyBalls, which are looked up elsewhere.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        inflate(context, R.layout.slots_home_page_hero, this)
    }
}
