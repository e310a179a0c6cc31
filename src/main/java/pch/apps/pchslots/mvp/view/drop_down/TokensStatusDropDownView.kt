package pch.apps.pchslots.mvp.view.drop_down

import pch.apps.pchslots.mvp.view.View

interface TokensStatusDropDownView : View {
    interface Content {
        fun getId(): String
        /**
         * This is a Long, so all-time totals beyond the Int range still fit.
         */
        fun getAllTimeTokens(): Long
    }

    fun hide()
    fun showTokenStatus(content: Content)
    fun showMessage(message: String)
}
