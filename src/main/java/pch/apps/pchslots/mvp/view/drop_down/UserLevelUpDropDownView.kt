/*
 * Defines what a presenter asks of the level-up drop-down: binding its Content, showing a URL
 * dialog with a listener, and toggling loading.
 */
package pch.apps.pchslots.mvp.view.drop_down

import pch.apps.libraries.ui.widgets.dialogs.GenericDialogListener
import pch.apps.pchslots.mvp.view.View

interface UserLevelUpDropDownView : View {
    interface Content {
        val levelName: String
        val title: String
        val color: String
        val description: String
        /**
         * Tells the view whether the level-up should be shown with animation.
         */
        val animate: Boolean
    }

    fun bindContent(content: Content)
    fun showUrlDialog(url: String,  genericDialogListener: GenericDialogListener)
    /**
     * Shows or hides the loading state while the level is fetched.
     */
    fun setLoading(loading: Boolean)
}
