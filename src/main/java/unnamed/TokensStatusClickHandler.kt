/*
 * Click listener for a TokensStatusDropDownFragment. Mode 0 dismisses the modal. Mode 1 dismisses
 * it and then calls the presenter's action-button handler. Any other mode throws.
 */
package unnamed

import android.view.View
import pch.apps.pchslots.ui.drop_down.TokensStatusDropDownFragment

class TokensStatusClickHandler (
        val mode: Int,
        val target: Any?
): View.OnClickListener {
    /**
     * In mode 1 the modal is dismissed before the presenter receives the click.
     */
    override fun onClick(v: View?) {
        when(mode) {
            (0) -> {
                (target as TokensStatusDropDownFragment).dismissModal()
            }
            (1) -> {
                (target as TokensStatusDropDownFragment).dismissModal()
                (target as TokensStatusDropDownFragment).mPresenter.onActionButtonClick()
            }
            else -> {
                // Any mode other than 0 or 1 ends here with an exception.
                throw NullPointerException()
            }
        }
    }
}
