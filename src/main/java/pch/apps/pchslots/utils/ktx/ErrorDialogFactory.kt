package pch.apps.pchslots.utils.ktx

import android.app.AlertDialog
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import pch.apps.libraries.ui.utils.ResourceHandler

/**
 * Error and option dialogs for screens, fragments and views. The message is the text that
 * ResourceHandler gives for the error code. The dialogs cannot be cancelled, and none is shown
 * until the caller calls dialog.show().
 */
object ErrorDialogFactory {

    /**
     * Returns null when the fragment is not attached to a context.
     */
    @JvmStatic
    fun createErrorDialog(fragment: Fragment, resourceHandler: ResourceHandler, messageId: Int): ErrorWrapper? =
        fragment.context?.let { createErrorDialog(it, resourceHandler, messageId) }

    /**
     * A view always has a context, so this overload never returns null.
     */
    @JvmStatic
    fun createErrorDialog(view: View, resourceHandler: ResourceHandler, messageId: Int): ErrorWrapper =
        createErrorDialog(view.context, resourceHandler, messageId)

    /**
     * The dialog has a single Ok button, which only dismisses it.
     */
    @JvmStatic
    fun createErrorDialog(context: Context, resourceHandler: ResourceHandler, messageId: Int): ErrorWrapper {
        // Not cancellable: BACK and outside touches do nothing, so only the Ok button closes it.
        val dialog = AlertDialog.Builder(context)
            .setMessage(resourceHandler.getErrorMessage(messageId))
            .setPositiveButton(android.R.string.ok, null)
            .setCancelable(false)
            .create()
        // The dialog is not shown here; the caller must call dialog.show().
        return ErrorWrapper(dialog)
    }

    /**
     * Returns null when the fragment is not attached to a context.
     */
    @JvmStatic
    fun createOptionDialog(
        fragment: Fragment,
        resourceHandler: ResourceHandler,
        messageId: Int,
        optionLabel: String,
        onOptionTrigger: () -> Unit
    ): ErrorWrapper? =
        fragment.context?.let { createOptionDialog(it, resourceHandler, messageId, optionLabel, onOptionTrigger) }

    /**
     * A view always has a context, so this overload never returns null.
     */
    @JvmStatic
    fun createOptionDialog(
        view: View,
        resourceHandler: ResourceHandler,
        messageId: Int,
        optionLabel: String,
        onOptionTrigger: () -> Unit
    ): ErrorWrapper =
        createOptionDialog(view.context, resourceHandler, messageId, optionLabel, onOptionTrigger)

    /**
     * The dialog has one button labelled optionLabel; a click dismisses the dialog and runs
     * onOptionTrigger.
     */
    @JvmStatic
    fun createOptionDialog(
        context: Context,
        resourceHandler: ResourceHandler,
        messageId: Int,
        optionLabel: String,
        onOptionTrigger: () -> Unit
    ): ErrorWrapper {
        // Not cancellable: only the option button closes it, so onOptionTrigger runs on every
        // close.
        val dialog = AlertDialog.Builder(context)
            .setMessage(resourceHandler.getErrorMessage(messageId))
            .setPositiveButton(optionLabel) { dialog, _ ->
                dialog.dismiss()
                // Runs after the dismiss is requested, so a dialog the action opens is not left
                // behind this one.
                onOptionTrigger()
            }
            .setCancelable(false)
            .create()
        // The dialog is not shown here; the caller must call dialog.show().
        return ErrorWrapper(dialog)
    }
}
