/*
 * Pager adapter with two fixed pages: position 0 is the round status view and position 1 is the
 * tournament status view. Both are created once with the adapter and reused each time a page is
 * instantiated. instantiateItem first removes a page from any earlier parent, because a view can
 * have only one parent, and then adds it to the container. Any other position throws at the !!.
 */
package pch.apps.pchslots.ui.common.left_slider.round.round_end

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import pch.apps.pchslots.ui.animation.Animation

import pch.apps.pchslots.ui.common.left_slider.round.round_end.swipe_panel.RoundStatusView
import pch.apps.pchslots.ui.common.left_slider.round.round_end.swipe_panel.TournamentStatusView

class ViewPagerAdapter (context: Context) : PagerAdapter() {

    val roundStatusView = RoundStatusView(context)
    val tournamentStatusView = TournamentStatusView(context)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = when (position) {
            0 -> roundStatusView
            1 -> tournamentStatusView
            else -> null
        }

        view?.let {
            it.takeIf { it.parent != null }?.run { (parent as ViewGroup).removeView(this) }
            container.addView(it)
        }

        return view!!
    }

    /**
     * The page view is itself the key object, so a page matches only the view it is.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun getCount(): Int = 2

    /**
     * The round status page is the only page that animates.
     */
    fun getAnimationViews(): List<Animation> = listOf(roundStatusView)
}
