/*
 * Lets a presenter confirm a validated e-mail, show a typed dialog and toggle loading.
 */
package pch.apps.pchslots.mvp.view.authentication

import pch.apps.pchslots.mvp.view.View
import pch.apps.pchslots.ui.authentication.ValidateEmailView.DialogType

interface ValidateEmailView : View {

    fun showEmailValidated()

    /**
     * The data may be null, depending on the dialog type.
     */
    fun showDialog(type: DialogType, data: String?)

    fun setLoading(show: Boolean)
}
