package unnamed

import android.view.View
import pch.apps.pchslots.ui.drop_down.UserLevelDropDownFragment

/**
 * Click handler for the user level drop down; both actions close it, action 0 also opens "learn more".
 */
class UserLevelDropDownClickListener(val action: Int, val target: Any) : View.OnClickListener {
    /**
     * Both actions close the fragment first; any action outside 0 and 1 throws
     * NullPointerException.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val userLeveLDropDownFragment = target as UserLevelDropDownFragment
                userLeveLDropDownFragment.closeFragment()
                // The presenter is called on the fragment after it has been closed, so
                // onLearnMoreClicked must not depend on the fragment still being shown.
                userLeveLDropDownFragment.mPresenter.onLearnMoreClicked()
            }
            1 -> {
                val userLeveLDropDownFragment = target as UserLevelDropDownFragment
                userLeveLDropDownFragment.closeFragment()
            }
            else -> throw NullPointerException()
        }
    }
}
