/*
 * Shows a dialog that cannot be cancelled and has no title, holding a BalloonLoaderLayout, over
 * the activity reached through a weakly held ActivityHandler. setProgress posts a delayed show on
 * a Handler bound to the constructing thread's looper. dismiss hides the dialog and cancels any
 * pending show. destroy also drops the dialog, handler and runnable, after which posting does
 * nothing. If no activity was reachable at construction, show tries to build the dialog again.
 */
package pch.apps.pchslots.utils

import android.app.Dialog
import android.os.Handler
import android.view.Window
import pch.apps.libraries.ui.widgets.BalloonLoaderLayout
import pch.apps.pchslots.dagger.util.ActivityHandler
import java.lang.ref.WeakReference

class PCHAppProgressDialogImpl(activityHandler: ActivityHandler) : PCHAppProgressDialog {
    var dialog: Dialog?
    private val activityHandlerRef: WeakReference<ActivityHandler>
    private var handler: Handler? = Handler()
    private var loaderLayout: BalloonLoaderLayout? = null
    var showEnabled = true
    var showRunnable: Runnable? = Runnable { this.show() }

    override fun setProgress(l: Long) {
        // The argument is a delay in milliseconds before show runs; after destroy the handler is
        // null and nothing is posted.
        handler?.postDelayed(this.showRunnable, l)
    }

    init {
        this.dialog = null
        this.activityHandlerRef = WeakReference(activityHandler)
        createDialog()
    }

    private fun createDialog() {
        activityHandlerRef.get()?.activity?.let {
            this.dialog = Dialog(it, 2131820803).apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                requestWindowFeature(Window.FEATURE_NO_TITLE)
            }
        }
    }

    override fun destroy() {
        dismiss()
        this.dialog = null
        this.handler?.apply {
            removeCallbacks(showRunnable)
            this@PCHAppProgressDialogImpl.handler = null
        }
        this.showRunnable = null
    }

    override fun dismiss() {
        this.dialog?.let {
            if (it.isShowing) {
                val activityHandler = activityHandlerRef.get()
                // The dialog is only dismissed while the ActivityHandler is still reachable;
                // otherwise it is left as is.
                activityHandler?.apply {
                    loaderLayout?.clearAnimations()
                    loaderLayout = null
                    it.dismiss()
                }
            }
        }
        // Runs even when the dialog is not showing, so dismissing before a delayed show fires
        // cancels that show.
        this.handler?.removeCallbacks(this.showRunnable)
    }

    override fun show() {
        // With showEnabled false, show does nothing, including a show posted by setProgress.
        if (showEnabled) {
            if (this.dialog == null) {
                createDialog()
            }
            this.dialog?.let {
                if (!it.isShowing) {
                    loaderLayout?.apply { loaderLayout = null }
                    activityHandlerRef.get()?.apply {
                        // A new loader layout is built on every show and replaces the dialog's
                        // content.
                        loaderLayout = BalloonLoaderLayout(activity!!, null, 2131820863)
                        it.setContentView(loaderLayout!!)
                        it.show()
                    }
                }
            }
        }
    }
}
