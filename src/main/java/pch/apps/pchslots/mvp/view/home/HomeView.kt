package pch.apps.pchslots.mvp.view.home

import pch.apps.pchslots.mvp.view.View
import pch.apps.pchslots.persistence.dao.slot_machine.model.HomePageInfo
import pch.apps.pchslots.persistence.dao.slot_machine.model.life_feed.LifeFeedManager
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play.lite.SpinResultWinner

interface HomeView : View {
    /**
     * All spin state arrives in one call. The winner counts and levels are nullable, while the
     * four winner lists are never null but may be empty. level1 is a Long, unlike the other
     * levels.
     */
    fun setSpinResets(
        seed: Int?,
        winnersLevel1: Int?,
        winnersLevel2: Int?,
        winnersLevel3: Int?,
        winnersLevel4: Int?,
        winnersLevel5: Int?,
        timestamp: Boolean,
        winnersA: List<SpinResultWinner>,
        winnersB: List<SpinResultWinner>,
        winnersC: List<SpinResultWinner>,
        winnersD: List<SpinResultWinner>,
        level1: Long?,
        level2: Int?,
        level3: Int?,
        level4: Int?,
        lifeFeedManager: LifeFeedManager,
        currentSpinIndex: Int
    )

    fun hideSweepstakeTimer()
    fun showProgress()
    fun hideProgress()
    fun doOnAnimationFinish(callback: () -> Unit)
    /**
     * The maintenance and timer flags come with the data, so one call renders the whole state.
     */
    fun showHomeData(versionName: String, tournament: HomePageInfo, updateTimer: Boolean, isMaintenanceMode: Boolean)
    fun setCoins(amount: Long)
}
