package pch.apps.pchslots.ui

import android.content.Intent
import android.net.Uri
import pch.apps.libraries.ui.widgets.dialogs.PopupGeneric
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.StoreLauncherController

/**
 * Buttons of the upgrade dialog (PopupGeneric codes: 2 = the forced dialog's button, 3 and 4 = the
 * optional dialog's first and second button, 1 = close). Update opens the app's store page; the
 * forced dialog stays up, so the app cannot be used until it is updated. The optional dialog is
 * dismissed by any of its buttons and the app carries on to its toolbar and menu.
 */
class AppForceUpgradeDialogListener(
    private val dialog: PopupGeneric,
    private val activity: MainActivity,
    private val forceUpdate: Boolean
) : (Int) -> Unit {

    override fun invoke(buttonId: Int) {
        // Opening the store does not close the dialog. On a forced update only this branch can
        // run, so the dialog stays up.
        if (buttonId == 2 || buttonId == 3) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(StoreLauncherController.STORE_URL_PREFIX + activity.packageName))
            )
        }
        // initApp runs only once the optional dialog is dismissed. No button of the forced dialog
        // gets here.
        if (!forceUpdate && (buttonId == 1 || buttonId == 3 || buttonId == 4)) {
            dialog.dismiss()
            activity.initApp()
        }
    }
}
