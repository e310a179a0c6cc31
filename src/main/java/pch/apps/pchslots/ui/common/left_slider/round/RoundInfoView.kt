/*
 * Lays out a pause screen, a round end screen, a tournament end screen, a game tracker and
 * previous/next page buttons, and shows one screen at a time. initialize must run first. It stores
 * the slide listener, fills the tracker, attaches click listeners and gives each screen a
 * navigation handler, then sets initialized, which showPauseScreen checks. The swipe panel inside
 * the round end screen reports page changes back through RoundEndNavButtonsDisableListener, which
 * enables and tints the buttons here. Views are looked up through findCachedView, which remembers
 * each found view by its id.
 */
package pch.apps.pchslots.ui.common.left_slider.round

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import pch.apps.pchslots.R
import pch.apps.pchslots.ui.animation.Animation
import pch.apps.pchslots.ui.common.left_slider.SlideLeftViewInterface
import pch.apps.pchslots.ui.common.left_slider.round.game_tracker.GameTrackerView
import pch.apps.pchslots.ui.common.left_slider.round.round_end.RoundEndView
import pch.apps.pchslots.ui.common.left_slider.round.round_end.SwipePanelView
import pch.apps.pchslots.ui.common.left_slider.round.round_end.TournamentEndView
import pch.apps.pchslots.ui.common.left_slider.round.round_end.swipe_panel.RoundStatusView

import timber.log.Timber

import unnamed.RoundInfoClickListener

class RoundInfoView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0) {

    /**
     * Set only at the end of initialize; showPauseScreen logs and returns while this is false.
     */
    var initialized = false
    /**
     * Read by all three navigation handlers. It stays null until initialize runs, and until then
     * their calls do nothing.
     */
    @JvmField
    var slideListener: SlideLeftViewInterface? = null

    init {
        inflate(context, R.layout.view_round_info, this)
        // Lets the screens and animations draw outside this layout's bounds.
        clipChildren = false
    }

    /**
     * Uses INVISIBLE rather than GONE, so hidden screens keep their layout space.
     */
    fun hideScreens() {
        findViewById<PauseScreenView>(R.id.pauseScreen).visibility = View.INVISIBLE
        findViewById<RoundEndView>(R.id.roundScreen).visibility = View.INVISIBLE
        findViewById<TournamentEndView>(R.id.tournamentScreen).visibility = View.INVISIBLE
    }

    /**
     * Icon and background are toggled as a pair, so a button never shows half of itself.
     */
    fun setNavButtonsVisible(visible: Boolean) {
        findViewById<ImageView>(R.id.btnPreviousIv).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        findViewById<ImageView>(R.id.btnPreviousBg).visibility = if (visible) View.VISIBLE else View.INVISIBLE

        findViewById<ImageView>(R.id.btnNextIv).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        findViewById<ImageView>(R.id.btnNextBg).visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Fills the pause screen's score and token boxes, then shows only that screen and hides the
     * page buttons and the home link.
     */
    fun showPauseScreen(score: String?, tokenScore: String?, tokenValue: Int, tokenMax: Int, winningText: String?) {
        if (!initialized) {
            Timber.d("showPauseScreen() can't be called without initialize() being called first!")
            return
        }

        findViewById<TextView>(R.id.tvRoundInfoTitle).text = resources.getString(R.string.slots_gunsdragons_paused)
        findViewById<TextView>(R.id.tvHome).visibility = View.INVISIBLE

        findViewById<PauseScreenView>(R.id.pauseScreen).apply {
            mScoreBox.setScore(score)
            // A zero token score is shown as "0*" together with its asterisk note
            if (tokenScore == "0") {
                mTokenBox.setAsteriskVisible(true)
                mTokenBox.setScore("0*")
            } else {
                mTokenBox.setAsteriskVisible(false)
                mTokenBox.setScore(tokenScore)
            }
            mTokenBox.setTokenInfo(tokenValue, tokenMax, winningText)
        }

        // Runs before the pause screen is made visible, so neither end screen stays shown beneath
        // it.
        hideScreens()
        findViewById<PauseScreenView>(R.id.pauseScreen).visibility = View.VISIBLE

        setNavButtonsVisible(false)
    }

    /**
     * Collects animations in this order: the round end screen's, then the tournament end screen's
     * when that list is non-null, then the tournament complete layer.
     */
    fun getAnimationViews(): List<Animation> {
        val views = mutableListOf<Animation>()
        views.addAll(findViewById<RoundEndView>(R.id.roundScreen).getAnimationViews())
        if (findViewById<TournamentEndView>(R.id.tournamentScreen).getAnimationViews() != null)
            views.addAll(findViewById<TournamentEndView>(R.id.tournamentScreen).getAnimationViews())
        views.add(findViewById<TournamentCompleteLayer>(R.id.tournamentCompleteLayer) as Animation)
        return views
    }

    /**
     * Keyed by view id. A null entry, from a view that wasn't found, is looked up again on the
     * next call.
     */
    private val viewCache: HashMap<Int, View?> = HashMap()

    /**
     * Wires the page buttons, the home link and the navigation of the pause, round end and
     * tournament end screens to slideListener and fills the game tracker; the screens can be
     * shown from then on.
     */
    fun initialize(slideListener: SlideLeftViewInterface, trackerIcons: List<String>) {
        this.slideListener = slideListener
        findCachedView<GameTrackerView>(R.id.gameTracker).setIcons(trackerIcons)
        // Each of the five clickable views gets a RoundInfoClickListener with its own number, from
        // 0 to 4.
        findCachedView<View>(R.id.btnPreviousIv).setOnClickListener(RoundInfoClickListener(0, this))
        findCachedView<View>(R.id.btnPreviousBg).setOnClickListener(RoundInfoClickListener(1, this))
        findCachedView<View>(R.id.btnNextIv).setOnClickListener(RoundInfoClickListener(2, this))
        findCachedView<View>(R.id.btnNextBg).setOnClickListener(RoundInfoClickListener(3, this))
        findCachedView<View>(R.id.tvHome).setOnClickListener(RoundInfoClickListener(4, this))
        findCachedView<PauseScreenView>(R.id.pauseScreen).setNavigationHandler(PauseScreenNavigationHandler(this))
        // The panel's own constructor called updateNavButtons while it had no listener. Calling it
        // again here, once both fields are set, brings the buttons in line with the current page
        // right away.
        findCachedView<RoundEndView>(R.id.roundScreen).findCachedView<SwipePanelView>(R.id.swipePanel).apply {
            navigationHandler = RoundEndNavigationHandler(this@RoundInfoView)
            navButtonsListener = RoundEndNavButtonsDisableListener(this@RoundInfoView)
            updateNavButtons()
        }
        // The tournament end screen's round status view reuses the round end handler, so its play
        // again also goes to onPlayAgain.
        findCachedView<TournamentEndView>(R.id.tournamentScreen).findChildView<RoundStatusView>(R.id.roundStatus)
            .setNavigationHandler(RoundEndNavigationHandler(this))
        initialized = true
    }

    /**
     * The round end screen's status page is followed, after a pause, by the tournament status page.
     */
    fun startRoundEndSlide() {
        // Page 1 is the second page of the pager; the nudge animation waits ROUND_STATUS_DELAY,
        // 2500 ms, before it starts.
        findCachedView<RoundEndView>(R.id.roundScreen).findCachedView<SwipePanelView>(R.id.swipePanel).slideToPage(1, ROUND_STATUS_DELAY)
    }

    /**
     * The cast is unchecked, and a view that isn't there gives null.
     */
    fun <T : View?> findCachedView(id: Int): T {
        // A HashMap lookup gives null both for a missing key and for a stored null, so either case
        // falls through to findViewById.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            viewCache[id] = view
        }
        @Suppress("UNCHECKED_CAST")
        return view as T
    }

    companion object {
        /**
         * Start delay in milliseconds for the round end slide.
         */
        const val ROUND_STATUS_DELAY = 2500L

        /**
         * Enabled icons get the color_2 filter from the slot commons library; disabled ones keep
         * their own drawable colors.
         */
        fun tintNavIcon(view: RoundInfoView, icon: ImageView, enabled: Boolean) {
            if (enabled) {
                icon.setColorFilter(ContextCompat.getColor(view.context, pch.apps.libraries.slotcommons.R.color.color_2))
            } else {
                icon.clearColorFilter()
            }
        }
    }

}
