/*
 * Toggles the token earner's info pop-up. Each click reads the layout's popUpOpen flag, swaps the
 * info button icon, animates the message when animations are enabled and tells the optional
 * PopUpListener.
 */
package pch.apps.libraries.slotcommons.component.token_earner

import android.view.View
import kotlinx.android.synthetic.main.component_token_earner_layout.view.infoButton
import kotlinx.android.synthetic.main.component_token_earner_layout.view.popUpMessage
import pch.apps.libraries.slotcommons.R

class TokenEarnerInfoButtonClickListener(private val layout : TokenEarnerLayout) : View.OnClickListener {

    override fun onClick(v : View) {
        if (layout.popUpOpen) {
            layout.infoButton.setImageResource(R.drawable.token_earner_popup_open)

            if (layout.animationsEnabled) {
                layout.popUpMessage.hideAnimation.start()
            }

            layout.popUpListener?.let {
                it.dismiss()
            }
        } else {
            layout.infoButton.setImageResource(R.drawable.token_earner_popup_close)

            if (layout.animationsEnabled) {
                layout.popUpMessage.showAnimation.start()
            }

            layout.popUpListener?.let {
                it.show()
            }
        }

        // The flag is flipped last, so both branches above see the state from before the click,
        // and a second click undoes the first.
        layout.popUpOpen = !layout.popUpOpen

    }
}
