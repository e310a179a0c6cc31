/*
 * Receives a dialog's show and dismiss events, with a dismissed-by-user flag.
 */
package pch.apps.libraries.ui.widgets.dialogs

interface GenericDialogListener {
    fun onDialogShowed()
    fun onDialogDismissed(dismissedByUser: Boolean)
}
