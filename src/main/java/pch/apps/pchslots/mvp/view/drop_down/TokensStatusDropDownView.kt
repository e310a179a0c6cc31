package pch.apps.pchslots.mvp.view.drop_down

import pch.apps.pchslots.mvp.view.View

interface TokensStatusDropDownView : View {
    interface Content {
        /**
         * The colour of the user's level, as a hex string.
         */
        fun bottomLineColor(): String
        /**
         * This is a Long, so all-time totals beyond the Int range still fit.
         */
        val allTimeTokens: Long
    }

    fun close()
    fun showContent(content: Content)
    fun showWebPage(url: String)
}
