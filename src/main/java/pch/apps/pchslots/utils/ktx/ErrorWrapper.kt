package pch.apps.pchslots.utils.ktx

import android.app.Dialog

/**
 * Holds a dialog built by ErrorDialogFactory; callers show it with dialog.show().
 */
class ErrorWrapper(val dialog: Dialog)
