package pch.apps.libraries.ui.widgets.dialogs

/**
 * Told which control closed a dialog; the ids are the dialog's own (see PopupGeneric).
 */
interface GenericDlgCompleteListener {
    fun onComplete(buttonId: Int)
}
