package pch.apps.libraries.ui.widgets.dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.ConstraintLayout
import pch.apps.libraries.ui.R

abstract class GenericDialog(
    val context: Context,
    var listener: GenericDialogListener? = null,
    val animations: Int? = null
) {
    /*
    Attributes and initialisation
     */
    private var ready: Boolean = false

    /**
     * Set only by the close button and passed on to onDialogDismissed.
     */
    private var dismissedByUser: Boolean = false
    private var setupDone: Boolean = false

    var dialog: AppCompatDialog = AppCompatDialog(context)
    var inflater = LayoutInflater.from(context)
    private val layoutResId = R.layout.alert_dialog_root_view
    /**
     * Screen size is read once at construction and used for every ratio below.
     */
    private val screenWidth: Int = context.resources.displayMetrics.widthPixels
    private val screenHeight: Int = context.resources.displayMetrics.heightPixels

    var rootView =
        inflater.inflate(layoutResId, null) as ConstraintLayout

    // allow dialog implementations to decide what to do on pressing the BACK button.
    // return true to ask dialog to dismiss itself, return false to let dialog stay open.
    var onBackPressed: (() -> Boolean)? = null

    init {
        dialog.setOnShowListener {
            listener?.onDialogShowed()
        }

        // This fires for every dismissal, whether it comes from dismiss(), BACK or the close
        // button.
        dialog.setOnDismissListener {
            listener?.onDialogDismissed(dismissedByUser)
        }

        animations?.let {
            dialog.window?.attributes?.windowAnimations = it
        }

        // the close button dismisses the dialog as a user action
        rootView.findViewById<FrameLayout>(R.id.btnClose).setOnClickListener {
            dismissedByUser = true
            this@GenericDialog.dismiss()
        }

        // size the root view and add the inner content view on the next UI loop
        rootView.post {
            val rootViewParams = rootView.layoutParams
            // layoutParams is null until show() has set rootView as content. If it is still null
            // when this runs, no sizing is done and the inner content is not added.
            if (rootViewParams != null) {
                // A height ratio of -1 keeps the layout height and 0 uses the full screen height.
                // Any other value is a fraction, e.g. 0.95 of 2000 px gives 1900.
                if(getHeightRatio() != -1f ) {
                    val rootViewHeight = if(getHeightRatio() == 0f) screenHeight else (screenHeight * getHeightRatio()).toInt()
                    rootViewParams.height = rootViewHeight
                    rootView.layoutParams = rootViewParams
                }
                val innerContentView = inflater.inflate(this.getLayoutId(), rootView, false) as ViewGroup
                // Subclasses get the inflated content before it is attached to the root.
                onDialogViewCreated(innerContentView)

                rootView.findViewById<FrameLayout>(R.id.innerContentView).addView(innerContentView)
            }
        }

        ready = true
    }

    /*
    Stubs
     */
    abstract fun getLayoutId(): Int
    abstract fun getWidthRatio(): Float
    abstract fun getHeightRatio(): Float
    abstract fun onDialogViewCreated(view: View)

    var onDismissCallback : (() -> Unit)? = null

    /*
    Methods
     */
    open fun clearAndDismiss() {
        // The window's decor view is emptied before the dialog is dismissed.
        dialog.window?.let {
            (it.decorView as ViewGroup).removeAllViews()
        }
        dismiss()
    }

    var showing : Boolean = false

    open fun dismiss() {
        showing = false
        dialog.dismiss()
    }

    open fun isReady(): Boolean = ready

    fun show() {
        // The key listener, content and window size are set only on the first show(). Later calls
        // just show the dialog again.
        if (!setupDone) {

            // manage hardware buttons
            dialog.setOnKeyListener { _, keycode, event ->
                if (keycode == KeyEvent.KEYCODE_BACK) {
                    // This acts on key-up or a null event, so one press runs the handler once.
                    // Every BACK event is consumed, so the dialog never cancels by itself.
                    if (event == null || event.action != KeyEvent.ACTION_DOWN) {
                        // if onBackPressed returns true, the subclass wants to dismiss this dialog.
                        if(onBackPressed?.invoke() == true) {
                            // Dismisses through the overridable dismiss().
                            this@GenericDialog.dismiss()
                        }
                    }
                    // intercept the event
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
            dialog.setCancelable(false)

            //set content view
            dialog.setContentView(rootView)

            // Base init always sets ready, so the close button is hidden here only if a subclass
            // overrides isReady().
            if (!isReady()) {
                val btnClose = dialog.findViewById<FrameLayout>(R.id.btnClose)
                btnClose!!.visibility = View.GONE
            }

            //make dialog window background transparent
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            //set dialog window size
            val lp = WindowManager.LayoutParams()
            // Starts from the current window attributes so that only width and height change.
            dialog.window?.let { lp.copyFrom(it.attributes) }

            // change width
            when {
                // A width ratio of 0 fills the screen and -1 wraps content. Any other value is a
                // fraction of the screen width, e.g. 0.95 of 1080 px gives 1026.
                getWidthRatio() == 0f -> lp.width = WindowManager.LayoutParams.MATCH_PARENT
                getWidthRatio() == -1f -> lp.width = WindowManager.LayoutParams.WRAP_CONTENT
                else -> lp.width = (screenWidth * getWidthRatio()).toInt()
            }

            // change height
            when {
                getHeightRatio() == 0f -> lp.height = WindowManager.LayoutParams.MATCH_PARENT
                getHeightRatio() == -1f -> lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                else -> lp.height = (screenHeight * getHeightRatio()).toInt()
            }

            //set the dialog window params.
            dialog.window?.attributes = lp

            setupDone = true
        }
        dialog.show()
        showing = true
    }
}
