package pch.apps.pchslots.mvp.model.use_cases.sweep

import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.use_cases.sweep.model.Sweepstake
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Content

/**
 * Reads the sweepstakes of an app load: the content paths that General.Sweeps names, in that
 * order, leaving out the missing ones and those done (status 3). A sweepstakes looks like its
 * full-screen offer (the action with a background gradient), else like its tile.
 */
interface AvailableSweepstakes {

    /**
     * An app load with no config or no Sweeps list gives an empty list. A name that mapContent
     * does not hold is dropped rather than raising an error. The order of General.Sweeps is kept.
     */
    fun availableSweepstakes(appLoadManager: AppLoadManager): List<Sweepstake> {
        // With no base URL the image paths stay relative.
        val baseUrl = appLoadManager.baseUrl ?: ""
        return appLoadManager.v26Config?._general?.Sweeps.orEmpty()
                .filter { !it.isNullOrBlank() }
                .mapNotNull { appLoadManager.mapContent?.get(it) }
                .filter { it._status != STATUS_DONE }
                .map { toSweepstake(it, baseUrl) }
    }

    /**
     * The first action with a non-empty gradient start decides the look. When its gradient end is
     * missing, the start is repeated, which gives a flat colour.
     */
    private fun toSweepstake(content: Content, baseUrl: String): Sweepstake {
        val offer = content._actions?.firstOrNull { !it.mPchAppBackgroundGradientStart.isNullOrEmpty() }
        return if (offer != null) {
            Sweepstake(content._name,
                    baseUrl + (offer.mPchAppImageRectangle ?: ""),
                    offer.mPchAppBackgroundGradientStart,
                    offer.mPchAppBackgroundGradientEnd ?: offer.mPchAppBackgroundGradientStart,
                    offer.mPchAppButtonBorderColor ?: DEFAULT_BUTTON_COLOR,
                    offer.mPchAppButtonTextColor ?: DEFAULT_BUTTON_COLOR)
        } else {
            // With no such action, the tile's single background colour fills both ends of the
            // gradient.
            val background = content._pch_app_background_color ?: DEFAULT_BACKGROUND_COLOR
            Sweepstake(content._name,
                    baseUrl + (content.tileBackgroundUrl ?: ""),
                    background,
                    background,
                    content._pch_app_button_button_border_color ?: DEFAULT_BUTTON_COLOR,
                    content._pch_app_button_button_text_color ?: DEFAULT_BUTTON_COLOR)
        }
    }

    companion object {
        const val STATUS_DONE = 3
        private const val DEFAULT_BACKGROUND_COLOR = "#000000"
        private const val DEFAULT_BUTTON_COLOR = "#FFFFFF"
    }
}
