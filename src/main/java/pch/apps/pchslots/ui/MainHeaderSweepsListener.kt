package pch.apps.pchslots.ui

import pch.apps.libraries.ui.widgets.dialogs.GenericWebViewDialog
import pch.apps.pchslots.ui.toolbar.HeaderView

/**
 * Header links while a sweepstakes is shown: rules, facts and privacy policy open in the web
 * dialog. The URLs are the ones MainActivity last got from setLegalUrls; a link without one does
 * nothing.
 */
open class MainHeaderSweepsListener(protected val activity: MainActivity) : HeaderView.SweepsListener {

    override fun onRulesClick() {
        openWebPage(activity.rulesUrl)
    }

    override fun onFactsClick() {
        openWebPage(activity.rulesFactsUrl)
    }

    override fun onPrivacyClick() {
        openWebPage(activity.privacyPolicyUrl)
    }

    /**
     * URLs are read from the activity at click time, so later legal URLs apply to this listener. A
     * null or empty one opens nothing.
     */
    protected fun openWebPage(url: String?) {
        if (!url.isNullOrEmpty()) {
            GenericWebViewDialog(activity, url, null).show()
        }
    }
}
