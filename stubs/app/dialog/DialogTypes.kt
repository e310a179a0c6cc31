// Stand-in for part of the HyprMX SDK (HyprMX is not served), whose own code the first commit keeps under app/:
// the contracts of the JavaScript alert dialog (JsAlertDialogView and its DialogPresenter) and of the two
// presenters it reports to: the web view's, which runs the action of a tapped item, and the ad's, which
// is told when the dialog is dismissed.
package app.dialog

interface DialogPresenterIf

interface JsAlertDialogViewIf {
    fun setPresenter(presenter: Any)
}

interface WebViewPresenter {
    fun handleDialogAction(value: String)
}

interface AdDialogPresenter {
    fun onDialogDismissed()
}
