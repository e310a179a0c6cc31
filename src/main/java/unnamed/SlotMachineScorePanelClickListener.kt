/*
 * Dispatches score panel button clicks by action, casting target to SlotMachineScorePanelView and
 * reading the spin and sound listeners it holds. The pay table, the how to play popup, the info
 * page and the survey page open only when a spin listener exists and reports no spin in progress.
 * The single click event and the sound toggle are not gated this way. The popup and the two web
 * dialogs are stored on the view, created on first use and reused afterwards.
 */
package unnamed

import android.view.View
import pch.apps.libraries.ui.widgets.dialogs.GenericWebViewDialog
import pch.apps.pchslots.ui.slot_machine.SlotMachineScorePanelView
import pch.apps.pchslots.ui.slot_machine.popup.HowToPlayInfoPopUp

/**
 * Click handler for the buttons of the slot machine score panel; most actions are ignored while a spin runs.
 */
class SlotMachineScorePanelClickListener(val action: Int, val target: Any): View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                SlotMachineScorePanelView.handleEvent(target as SlotMachineScorePanelView, SlotMachineScorePanelView.Event.SINGLE_CLICK)
            }
            1 -> {
                val spinListener = (target as SlotMachineScorePanelView).spinListener
                if (spinListener != null) {
                    if (!spinListener.isSpinning()) {
                        SlotMachineScorePanelView.showPayTable(target as SlotMachineScorePanelView)
                    }
                }
            }
            2 -> {
                val spinListener = (target as SlotMachineScorePanelView).spinListener
                if (spinListener != null) {
                    if (!spinListener.isSpinning()) {
                        val view = (target as SlotMachineScorePanelView)

                        // The popup is built once per view, but its listener is reassigned on
                        // every click before it is shown.
                        if (view.howToPlayPopup == null) {
                            view.howToPlayPopup = HowToPlayInfoPopUp(view.context)
                        }
                        view.howToPlayPopup?.listener = view.infoPopupListener
                        view.howToPlayPopup?.show()
                    }
                }
            }
            3 -> {
                (target as SlotMachineScorePanelView).spinListener?.let{
                    if (!it.isSpinning()) {
                        val view = target as SlotMachineScorePanelView

                        view.slotMachineInfoUrl.let{ slotSlotMachineInfoUrl ->
                            if (view.slotMachineInfoDialog == null) {
                                // The dialog is created with the URL of the first click, and each
                                // later click calls loadUrl so it shows the view's current
                                // slotMachineInfoUrl. A null URL throws at the !! when the dialog
                                // is built or loaded.
                                view.slotMachineInfoDialog = GenericWebViewDialog(view.context, slotSlotMachineInfoUrl!!, null, 0.8f, 0.0f)
                            }
                            view.slotMachineInfoDialog?.loadUrl(slotSlotMachineInfoUrl!!)
                            view.slotMachineInfoDialog?.show()
                        }
                    }
                }
            }
            4 -> {
                (target as SlotMachineScorePanelView).spinListener?.let{
                    if (!it.isSpinning()) {
                        val view = target as SlotMachineScorePanelView

                        view.surveyUrl.let{ surveyUrl ->
                            if (view.surveyDialog == null) {
                                // Uses the same create once, reload each time pattern as the info
                                // dialog, with surveyUrl.
                                view.surveyDialog = GenericWebViewDialog(view.context, surveyUrl!!, null, 0.8f, 0.0f)
                            }
                            view.surveyDialog?.loadUrl(surveyUrl!!)
                            view.surveyDialog?.show()
                        }
                    }
                }
            }
            5 -> {
                val soundListener = (target as SlotMachineScorePanelView).soundButtonListener
                if (soundListener != null) {
                    // The sound button is refreshed only after the listener has handled the click,
                    // and not at all when no listener is set.
                    soundListener.onSoundButtonClicked()
                    (target as SlotMachineScorePanelView).updateSoundButton()
                }
            }
            else -> throw NullPointerException()
        }
    }
}
