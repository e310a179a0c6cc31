/*
 * Click listener for a UserLevelUpDropDownFragment. In both modes it hides the modal through its
 * listener, and mode 0 then asks the presenter to open the level-up wheel. Any other mode throws.
 */
package unnamed

import android.view.View
import pch.apps.pchslots.ui.drop_down.level_up.UserLevelUpDropDownFragment

class UserLevelUpClickHandler (
        val mode: Int,
        val target: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode) {
            (0) -> {
                val viewModal = target as UserLevelUpDropDownFragment
                // If no modalListener is set, hiding is skipped, but the wheel call below still
                // runs.
                viewModal.modalListener?.setModalVisible(false)

                (target as UserLevelUpDropDownFragment).mPresenter.openLevelUpWheel()
            }
            (1) -> {
                val viewModal = target as UserLevelUpDropDownFragment
                // Mode 1 only hides the modal and does not call the presenter.
                viewModal.modalListener?.setModalVisible(false)
            }
            else -> {
                // Any mode other than 0 or 1 ends here with an exception.
                throw NullPointerException()
            }
        }
    }

}
