/*
 * Holds the current alert dialog and the presenter that its click and dismiss listeners cast back
 * to DialogPresenter.
 */
package app.dialog

import android.app.AlertDialog

class JsAlertDialogView:JsAlertDialogViewIf{

    lateinit var presenter:DialogPresenterIf
    var dialog: AlertDialog? = null

    override fun setPresenter(presenter: Any) {
        this.presenter = presenter as DialogPresenterIf
    }
}
