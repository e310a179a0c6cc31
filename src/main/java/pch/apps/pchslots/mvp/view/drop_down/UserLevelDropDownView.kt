package pch.apps.pchslots.mvp.view.drop_down

import pch.apps.pchslots.mvp.view.View

interface UserLevelDropDownView : View {
    interface Content {
        fun levelKey(): String?
        val name: String
        val description: String
        fun color(): String
        val minTokens: Long
        /**
         * Nullable, unlike minTokens, so the view must handle a missing upper limit.
         */
        val maxTokens: Long?
        fun hasNoMaxTokens(): Boolean
    }

    /**
     * Closes the drop-down as asked for by the app, which lets the host go on to the level-up
     * drop-down.
     */
    fun dismiss()
    fun bindContent(content: Content)
    /**
     * Closes the drop-down.
     */
    fun onClose()
    fun showWebPage(url: String)
}
