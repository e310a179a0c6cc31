/*
 * Defines the rewards drop-down's calls and the Content it displays.
 */
package pch.apps.pchslots.mvp.view.drop_down

import pch.apps.pchslots.mvp.view.View

interface RewardsDropDownView : View {
    interface Content {
        fun colorCode(): String
        fun getTitle(): String
        fun getImageUrl(): String
        fun getDescription(): String
        /**
         * Returns the count as text, while getTokenBalance returns a Long.
         */
        fun tokenCount(): String
        fun getTokenBalance(): Long
    }

    fun close()
    fun showContent(content: Content)
    fun openUrl(url: String)
}
