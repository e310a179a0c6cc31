/*
 * Contract for a progress dialog shown, updated by percentage, dismissed and destroyed.
 */
package pch.apps.pchslots.utils

interface PCHAppProgressDialog {
    fun show()
    fun setProgress(percentage: Long)
    fun destroy()
    fun dismiss()
}
