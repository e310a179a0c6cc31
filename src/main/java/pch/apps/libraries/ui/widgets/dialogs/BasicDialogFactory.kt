package pch.apps.libraries.ui.widgets.dialogs

import android.content.Context
import androidx.annotation.DrawableRes
import pch.apps.libraries.ui.R

object BasicDialogFactory {

    /**
     * Creates an uncancelable PopupGeneric with given title and subtitle, an alert icon and an 'Ok' button.
     * The returned popup does NOT call show().
     *
     * @param context The context which will be used to create the PopupGeneric.
     * @param title The title string.
     * @param subTitle The subtitle string.
     */
    fun createAlertDialog(
        context: Context,
        title: String,
        subTitle: String
    ): PopupGeneric {
        // The button shows the shared 'Ok' string and its callback is empty, so clicking it only
        // dismisses the popup.
        val mButtonTitle = context.getString(R.string.ui_ok)
        val onButtonClicked = {
            // nothing to do, the popup dismisses itself when the button is clicked.
        }
        return createBasicDialog(
            context = context,
            title = title,
            subTitle = subTitle,
            iconRes = R.drawable.icon_alert,
            buttonLabel = mButtonTitle,
            callback = onButtonClicked
        )
    }

    /**
     * Creates an uncancelable PopupGeneric with given title, subtitle, a button with given
     * button label and a button click callback.
     * The returned popup does NOT call show().
     *
     * @param context The context which will be used to create the PopupGeneric.
     * @param title The title string.
     * @param subTitle The subtitle string.
     * @param iconRes The resource id for the icon of the popup
     * @param buttonLabel A string for the button label.
     * @param callback A click callback, executed AFTER the popup is dismissed.
     */
    fun createBasicDialog(
        context: Context,
        title: String,
        subTitle: String,
        @DrawableRes iconRes: Int,
        buttonLabel: String,
        callback: () -> Unit
    ): PopupGeneric {
        // The listener keeps a strong reference to the callback, so it stays available until a click.

        val popup = PopupGeneric(
            context,
            title,
            subTitle,
            buttonLabel
        )
        popup.setIconResource(iconRes)
        // Only events with which == 2 are handled. The popup is dismissed first and the callback
        // runs after, as documented.
        popup.setListener { which ->
            if (which == 2) {
                popup.dismiss()
                callback()
            }
        }
        // The close button is hidden, which leaves the popup with its one button.
        popup.closeButtonHidden = true
        // return the uncancelable popup
        // NOTE: It has not been shown() yet by this method!
        return popup
    }
}
