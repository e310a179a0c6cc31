/*
 * Adapts two optional lambdas to GenericDialogListener; when dismissal is flagged as by the user,
 * it also runs the dialog's onDismissCallback, after the dismissed lambda.
 */
package pch.apps.libraries.ui.widgets.dialogs

class DialogCallbackListener(
    private val dialog : GenericDialog,
    private val showedCallback: (() -> Unit)?,
    private val dismissedCallback: ((dismissedByUser : Boolean) -> Unit)?
) : GenericDialogListener {

    override fun onDialogDismissed(dismissedByUser: Boolean) {
        dismissedCallback?.invoke(dismissedByUser)
        if(dismissedByUser) {
            dialog.onDismissCallback?.invoke()
        }
    }

    override fun onDialogShowed() {
        showedCallback?.invoke()
    }
}
