package unnamed

import android.view.View
import pch.apps.pchslots.ui.drop_down.RewardsDropDownFragment

/**
 * Click handler for the rewards drop down; both actions dismiss it, action 0 also loads the redeem page.
 */
class RewardsDropDownClickListener(val action: Int, val target: Any) : View.OnClickListener {
    /**
     * Action 0 dismisses before calling the presenter, so the redeem page loads with the drop down
     * already gone.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val fragment = target as RewardsDropDownFragment
                fragment.requestModalClose()
                fragment.mPresenter.loadRedeemUrl()
            }
            1 -> {
                val fragment = target as RewardsDropDownFragment
                fragment.requestModalClose()
            }
            else -> throw NullPointerException()
        }
    }
}
