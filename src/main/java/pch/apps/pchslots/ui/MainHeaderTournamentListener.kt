package pch.apps.pchslots.ui

import pch.apps.libraries.ui.widgets.dialogs.GenericWebViewDialog
import pch.apps.pchslots.ui.toolbar.HeaderView

/**
 * Header links while a tournament is shown: rules, facts and do-not-sell from MainActivity's legal
 * URLs, and the tournament's own official rules page.
 */
class MainHeaderTournamentListener(private val activity: MainActivity, private val tournamentUrl: String) : HeaderView.TournamentListener {

    override fun onRulesClick() {
        openWebPage(activity.rulesUrl)
    }

    override fun onFactsClick() {
        openWebPage(activity.rulesFactsUrl)
    }

    override fun onDoNotSellClick() {
        openWebPage(activity.doNotSellUrl)
    }

    /**
     * tournamentUrl is fixed when the listener is built, unlike the legal URLs, which are read on
     * each click.
     */
    override fun onOfficialRulesClick() {
        openWebPage(tournamentUrl)
    }

    /**
     * A null or empty URL makes the click do nothing.
     */
    private fun openWebPage(url: String?) {
        if (!url.isNullOrEmpty()) {
            GenericWebViewDialog(activity, url, null).show()
        }
    }
}
