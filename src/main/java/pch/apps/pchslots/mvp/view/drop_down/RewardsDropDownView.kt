package pch.apps.pchslots.mvp.view.drop_down

import pch.apps.pchslots.mvp.view.View

interface RewardsDropDownView : View {
    /**
     * Data the view reads to render one reward; the token balance is a Long.
     */
    interface Content {
        fun getId(): String
        fun getTitle(): String
        fun getImageUrl(): String
        fun getDescription(): String
        fun getCtaLabel(): String
        fun getTokenBalance(): Long
    }

    fun hide()
    fun showRewards(rewardsContent: Content)
    fun showMessage(message: String)
}
