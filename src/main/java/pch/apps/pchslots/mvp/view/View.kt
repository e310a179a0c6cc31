package pch.apps.pchslots.mvp.view

/**
 * Base for the views here, so every view must implement both dialog methods.
 */
interface View {

    /**
     * Shows an option dialog.
     *
     * @param titleResource The resource id for title of the dialog.
     * @param message       The string message of the dialog.
     * @param listener      The listener of the selection of the positive option.
     */
    fun showOptionDialog(titleResource: Int, message: String, listener: () -> (Unit))

    /**
     * Shows an error dialog with the specified message.
     *
     * @param messageResource The resource id corresponding to the string message.
     */
    fun showErrorDialogFromResource(messageResource: Int)
}
