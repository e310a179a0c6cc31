/*
 * Handles a tap on a dialog item. It closes the dialog, looks the item's name up in the
 * presenter's map, and passes a non-empty value to the web-view presenter as an action.
 */
package app.dialog

import android.content.DialogInterface

class ItemClickListener(private val itemName:String,private val owner:JsAlertDialogView) :DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val presenter = owner.presenter as DialogPresenter
        val value = presenter.nameToValue[itemName]
        // A name missing from the map or mapped to an empty string produces no action, though the
        // dialog is still dismissed.
        value?.let{
            if(value.isNotEmpty()){
                presenter.webViewPresenter.handleDialogAction(value)
            }
        }

    }
}
