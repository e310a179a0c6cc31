package pch.apps.pchslots.mvp.view.drop_down

import pch.apps.libraries.ui.widgets.dialogs.GenericDialogListener
import pch.apps.pchslots.mvp.view.View

interface UserLevelUpDropDownView : View {
    interface Content {
        fun getId(): String
        fun getTitle(): String
        fun getIconUrl(): String
        fun getDescription(): String
        fun isNewLevel(): Boolean
    }

    fun showLevelUp(level: Content)
    fun showLevelUpPrompt(prompt: String,  listener: GenericDialogListener)
    /**
     * Lets the presenter decide at runtime whether the drop-down may be dismissed.
     */
    fun setDismissable(isDismissable: Boolean)
}
