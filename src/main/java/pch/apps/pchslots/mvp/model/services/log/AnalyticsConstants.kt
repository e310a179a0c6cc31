package pch.apps.pchslots.mvp.model.services.log

/**
 * Names the analytics events and their values share.
 */
object AnalyticsConstants {

    object Navigation {
        /**
         * The toolbar icons a member can tap; the name is what the tap event reports.
         */
        enum class NavIcon(val eventValue: String) {
            /**
             * eventValue is what TopHeader_Tap reports as NavIcon, so renaming one changes the
             * reports.
             */
            TOKENS("Tokens"),
            LEVEL("Level"),
            REWARDS("Rewards"),
            VIP("VIP")
        }
    }
}
