/*
 * Links the alert view to the web-view and ad presenters and keeps a name-to-value map for dialog
 * items.
 */
package app.dialog

class DialogPresenter(
    val jsAlertDialogView:JsAlertDialogViewIf,
    val webViewPresenter:WebViewPresenter,
    val adDialogPresenter:AdDialogPresenter
) :DialogPresenterIf {

    val nameToValue = mutableMapOf<String, String>()

    init {
        // Registering in init means the view's presenter is set before any of its listeners cast
        // and read it.
        jsAlertDialogView.setPresenter(this)
    }

}
