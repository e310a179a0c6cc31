package pch.apps.pchslots.ui.slot_machine.popup

import android.content.Context
import android.view.View

import pch.apps.libraries.ui.base.LifeCycleView
import pch.apps.libraries.ui.widgets.animations.AnimatedButton
import pch.apps.libraries.ui.widgets.dialogs.GenericDialog
import pch.apps.libraries.ui.widgets.dialogs.GenericDialogListener
import pch.apps.pchslots.R

/**
 * Tells the user the tournament has ended. Its button, and closing it, run onRefresh once, so the
 * screen loads the new tournament. It goes away with the screen it belongs to.
 */
class TournamentExpiredPopUp(context: Context?) : GenericDialog(context!!), LifeCycleView {

    /**
     * Run at most once: refresh() clears it before invoking, and onDestroy clears it too.
     */
    var onRefresh: (() -> Unit)? = null

    init {
        listener = object : GenericDialogListener {
            override fun onDialogShowed() {
            }

            override fun onDialogDismissed(dismissedByUser: Boolean) {
                // A dismissal not made by the user runs no refresh; the button path calls
                // refresh() itself.
                if (dismissedByUser) {
                    refresh()
                }
            }
        }
        // BACK does the same as the button.
        onBackPressed = {
            refresh()
            true
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_tournament_expired

    override fun getWidthRatio(): Float = 0.85f

    override fun getHeightRatio(): Float = -1f

    override fun onDialogViewCreated(view: View) {
        view.findViewById<AnimatedButton>(R.id.btnTournamentExpired).setOnClickListener {
            dismiss()
            refresh()
        }
    }

    private fun refresh() {
        // Cleared before the call, so a second path that reaches here while the action runs, such
        // as a dismissal it causes, finds null and does nothing.
        val action = onRefresh
        onRefresh = null
        action?.invoke()
    }

    override fun onStarted() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
        // Cleared before the dismiss below, so closing with the screen cannot start a refresh of a
        // destroyed screen.
        onRefresh = null
        if (showing) {
            dismiss()
        }
    }
}
