package pch.apps.pchslots.mvp.view.drop_down

import pch.apps.pchslots.mvp.view.View

interface UserLevelDropDownView : View {
    interface Content {
        fun getId(): String
        fun getName(): String
        fun getDescription(): String
        fun getIconUrl(): String
        fun getMinTokens(): Long
        /**
         * Nullable, unlike getMinTokens, so the view must handle a missing upper limit.
         */
        fun getMaxTokens(): Long?
        fun isUnlocked(): Boolean
    }

    fun hide()
    fun showLevel(content: Content)
    fun showError(message: String)
    fun showLoading()
}
