/*
 * Keeps the looping pager and the ball row in step. At the first or last repeated page it
 * re-centres the pager. Otherwise it maps the page to a ball and reschedules auto-scroll.
 */
package pch.apps.libraries.slotcommons.home.hero

import androidx.viewpager.widget.ViewPager
import pch.apps.libraries.slotcommons.R

class HeroViewPageChangeListener(private val heroView: HeroView, private val ballCount: Int) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {
        val count = heroView.adapter!!.count
        // At either end of the repeated pages, jump back to the middle
        if (position == count - 1 || position == 0) {
            heroView.scrollToCenter()
        } else {
            // With 3 balls, page 151 selects ball 1.
            val index = position % ballCount
            val balls = heroView.findViewById<HarveyBalls>(R.id.harveyBalls)
            balls.setSelectedIndex(index)
            if (heroView.autoScroll) {
                heroView.scheduleScroll()
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

}
