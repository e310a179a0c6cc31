package pch.apps.pchslots.utils.ktx

import android.app.AlertDialog
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.authentication.AuthenticationActivity

/**
 * Asks before leaving the authentication screen; confirming is the manual exit, cancelling stays.
 */
fun showExitDialog(activity: AuthenticationActivity, manualExit: Boolean) {
    // Shown at once and cancellable: BACK, an outside touch or Cancel closes it and keeps the user
    // on the screen.
    AlertDialog.Builder(activity)
        .setMessage(R.string.exit_dialog_message)
        .setPositiveButton(R.string.exit_dialog_confirm) { _, _ -> activity.showValidation(manualExit, null) }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}
