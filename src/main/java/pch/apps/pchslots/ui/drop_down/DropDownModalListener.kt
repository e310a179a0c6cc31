/*
 * Callbacks a drop-down uses to tell its host about modal visibility, showing and dismissal.
 */
package pch.apps.pchslots.ui.drop_down

interface DropDownModalListener {
    fun setModalVisible(isVisible: Boolean)

    fun onModalShown(tag: String?, isModal: Boolean)

    fun onModalDismissed(tag: String?, wasMotd: Boolean, deepLinkInfoMembership: String?, wasSlot: Boolean)
}
