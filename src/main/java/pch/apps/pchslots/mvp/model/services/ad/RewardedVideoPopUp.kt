/*
 * Accept, decline, BACK and dismissal all lead to one answer. The answered flag lets only the
 * first of them reach the listener and drops the rest, so the listener hears exactly one of accept
 * or cancel.
 */
package pch.apps.pchslots.mvp.model.services.ad

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import pch.apps.libraries.ui.widgets.dialogs.GenericDialog
import pch.apps.pchslots.R

/**
 * Offers the member tokens for watching a rewarded video; the listener hears whether they took
 * the offer or turned it down (the close button and BACK turn it down too).
 */
class RewardedVideoPopUp(context: Context, private val tokens: String, private val userName: String) : GenericDialog(context) {

    interface OptionCallback {
        fun accept()
        fun cancel()
    }

    /**
     * While this is null, answers are still recorded in answered, so an answer given before
     * setListener is lost.
     */
    private var optionCallback: OptionCallback? = null
    private var answered = false

    init {
        onBackPressed = {
            decline()
            false
        }
        // Accept also dismisses the dialog. It sets answered first, so the decline run by this
        // listener then does nothing.
        dialog.setOnDismissListener {
            decline()
        }
    }

    fun setListener(callback: OptionCallback?) {
        optionCallback = callback
    }

    override fun getLayoutId() = R.layout.popup_rewarded_video

    override fun getWidthRatio() = .9f

    override fun getHeightRatio() = -1f

    override fun onDialogViewCreated(view: View) {
        view.findViewById<TextView>(R.id.rewardedVideoTitle).text =
                context.getString(R.string.rewarded_video_offer_title, userName)
        view.findViewById<TextView>(R.id.rewardedVideoMessage).text =
                context.getString(R.string.rewarded_video_offer_message, tokens)
        view.findViewById<Button>(R.id.rewardedVideoAccept).setOnClickListener {
            if (!answered) {
                answered = true
                // Setting answered before dismiss() keeps the dismiss listener from reporting a
                // cancel ahead of accept.
                dismiss()
                optionCallback?.accept()
            }
        }
        view.findViewById<Button>(R.id.rewardedVideoDecline).setOnClickListener { decline() }
    }

    private fun decline() {
        if (!answered) {
            answered = true
            optionCallback?.cancel()
        }
    }
}
