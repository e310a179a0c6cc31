/*
 * Turns a click on a SweepsPopUp button into that popup's callback chosen by index, passing the
 * sweepstake's content path name, then dismisses the dialog.
 */
package pch.apps.pchslots.ui.slot_machine.popup

import android.view.View

internal class ClickListener(
    private val index: Int,
    private val owner: Any
) : View.OnClickListener {
    private fun noThanksClick() {
        (owner as SweepsPopUp).onNoThanksClick.invoke((owner as SweepsPopUp).sweepsPopUpBundle.contentPathName)
        (owner as SweepsPopUp).dismiss()
    }

    private fun winItClick() {
        (owner as SweepsPopUp).onWinItClick.invoke((owner as SweepsPopUp).sweepsPopUpBundle.contentPathName)
        (owner as SweepsPopUp).dismiss()
    }

    override
    fun onClick(v: View?) {
        // 0 means win it and 1 means no thanks; other values do nothing.
        when (index) {
            0 -> winItClick()
            1 -> noThanksClick()
            else -> {
            }
        }
    }
}
