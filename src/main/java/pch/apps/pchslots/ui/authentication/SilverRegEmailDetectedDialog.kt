/*
 * Hosts the email-detected form in a dialog: when its view is built it hides the header's
 * ad-preference control, gives the form a reference to this dialog so the form can dismiss it, and
 * fills the form's email field from pendingEmail.
 */
package pch.apps.pchslots.ui.authentication

import android.content.Context
import android.view.View
import pch.apps.pchslots.utils.ktx.FormInput
import pch.apps.libraries.ui.widgets.dialogs.GenericDialog
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.common.PchFormTextInputLayout

class SilverRegEmailDetectedDialog(context: Context) : GenericDialog(context) {

    // Layout resource of the dialog
    override fun getLayoutId() = 2131427586

    override fun getWidthRatio() = .95f

    override fun getHeightRatio() = -1f

    var pendingEmail: String = ""

    override fun onDialogViewCreated(view: View) {
        view.findViewById<HeaderView>(R.id.headerView).setAdPreferencesVisible(false)
        val detectedView = view.findViewById<SilverRegEmailDetectedView>(R.id.silverRegEmailDetectedView)
        detectedView.dialogRef = this
        FormInput.setInputText(detectedView.findCachedView(R.id.inputLayoutEmail) as PchFormTextInputLayout, pendingEmail)
    }

    /**
     * Sets pendingEmail before show() so that onDialogViewCreated has the value to put in the
     * field.
     */
    fun showEmail(email: String) {
        pendingEmail = email
        show()
    }
}
