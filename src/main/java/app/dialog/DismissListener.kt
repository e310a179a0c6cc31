/*
 * When the alert dialog closes, clears the view's dialog reference and tells the ad presenter the
 * dialog was dismissed.
 */
package app.dialog

import android.content.DialogInterface

class DismissListener(val owner:JsAlertDialogView):DialogInterface.OnDismissListener{
    override fun onDismiss(dialog: DialogInterface?) {
        owner.dialog = null
        val presenter = owner.presenter as DialogPresenter
        presenter.adDialogPresenter.onDialogDismissed()
    }
}
