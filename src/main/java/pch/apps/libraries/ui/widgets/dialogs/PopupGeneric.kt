/*
 * Shows a full-screen, title-less dialog built from a layout resource, with up to three text
 * lines, an icon, a background image and zero, one or two action buttons, and reports the user's
 * choice to a single listener as an integer code. The constructors only store the texts, the
 * button mode and optionally the layout. Views are looked up and filled in onCreate, which Dialog
 * runs on the first show, so public settings such as isBlocking, closeButtonHidden, iconUrl and
 * backgroundImageUrl must be set before that. Every click passes through ButtonClickListener,
 * which turns the view's index into a result code, and Back is reported as code 5.
 */
package pch.apps.libraries.ui.widgets.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import pch.apps.libraries.ui.R
import pch.apps.libraries.ui.base.LifeCycleView
import timber.log.Timber

class PopupGeneric : Dialog, LifeCycleView {
    private var closeButton: View? = null
    /**
     * Exposed so callers can restyle the buttons. They stay null until onCreate has run; button1
     * is the single-mode button, while button2 and button3 form the two-button row.
     */
    var button1: TextView? = null
    var button2: TextView? = null
    var button3: TextView? = null
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var subtitle2View: TextView? = null
    private var iconView: ImageView? = null
    private var backgroundImageView: ImageView? = null

    /**
     * Read only in onCreate through loadBackgroundImage; an empty value loads nothing.
     */
    var backgroundImageUrl = ""
    private var listener: GenericDlgCompleteListener? = null

    private var titleText: CharSequence = ""
    private var subtitleText: CharSequence = ""
    private var subtitle2Text: CharSequence = ""
    private var button1Text: CharSequence = ""
    private var button2Text: CharSequence = ""
    private var button3Text: CharSequence = ""
    private var iconDrawable: Drawable? = null
    /**
     * -1 means no error placeholder; any other value is passed to Picasso as the drawable shown
     * when iconUrl fails to load.
     */
    var errorImageRes = -1
    var iconUrl = ""
    /**
     * Any layout used must contain btn_close, since onCreate dereferences it with !!.
     */
    private var layoutRes = R.layout.popup_generic
    var closeButtonHidden = false

    /**
     * A blocking popup can only be left through its buttons: no close button, and Back or a touch
     * outside does not cancel it.
     */
    var isBlocking = false

    /**
     * Lifecycle callbacks other than onDestroy do nothing for this popup.
     */
    override fun onStarted() {}
    override fun onResume() {}
    override fun onPause() {}
    override fun onStop() {}

    enum class NumberOfButtons {
        ZERO, ONE_BUTTON, TWO_BUTTON
    }

    /**
     * Chooses which button row onCreate shows and which buttons get click listeners; only the
     * constructors set it.
     */
    private var buttonCount = NumberOfButtons.ONE_BUTTON

    /**
     * Two-button mode: sBtn2 and sBtn3 label button2 and button3, which report codes 3 and 4;
     * button1 is left unused.
     */
    constructor(context: Context, sTitle: String, sSubTitle: String, sSubTitle2: String, sBtn2: String, sBtn3: String) : super(context) {
        buttonCount = NumberOfButtons.TWO_BUTTON
        titleText = sTitle
        subtitleText = sSubTitle
        subtitle2Text = sSubTitle2
        button1Text = ""
        button2Text = sBtn2
        button3Text = sBtn3
    }

    /**
     * One-button mode without a second subtitle; a tap on button1 reports code 2.
     */
    constructor(context: Context, sTitle: String, sSubTitle: String, sBtn1: String) : super(context) {
        buttonCount = NumberOfButtons.ONE_BUTTON
        titleText = sTitle
        subtitleText = sSubTitle
        button1Text = sBtn1
        button2Text = ""
        button3Text = ""
    }

    constructor(context: Context, sTitle: String, sSubTitle: String, sSubTitle2: String, sBtn1: String) : super(context) {
        buttonCount = NumberOfButtons.ONE_BUTTON
        titleText = sTitle
        subtitleText = sSubTitle
        subtitle2Text = sSubTitle2
        button1Text = sBtn1
        button2Text = ""
        button3Text = ""
    }

    /**
     * No buttons, so only the close button or Back produce a result code.
     */
    constructor(context: Context, sTitle: String, sSubTitle: String) : super(context) {
        buttonCount = NumberOfButtons.ZERO
        titleText = sTitle
        subtitleText = sSubTitle
        button1Text = ""
        button2Text = ""
        button3Text = ""
    }

    /**
     * Custom layout with every text empty, so onCreate hides any title views the layout has, and
     * both button rows; the content comes from the layout itself.
     */
    constructor(context: Context, layoutRes: Int) : super(context) {
        buttonCount = NumberOfButtons.ZERO
        titleText = ""
        subtitleText = ""
        subtitle2Text = ""
        button1Text = ""
        button2Text = ""
        button3Text = ""
        this.layoutRes = layoutRes
    }

    /**
     * One-button mode drawn with a custom layout, which still needs btn_close and the same button
     * ids as the default one.
     */
    constructor(context: Context, sTitle: String, sSubTitle: String, sBtn1: String, layoutRes: Int) : super(context) {
        buttonCount = NumberOfButtons.ONE_BUTTON
        titleText = sTitle
        subtitleText = sSubTitle
        button1Text = sBtn1
        button2Text = ""
        button3Text = ""
        this.layoutRes = layoutRes
    }

    fun styleButton(view: TextView) {
        val background = view.background ?: return
        // Button backgrounds are expected to be shape drawables
        val shape = background as GradientDrawable
    }

    /**
     * Does nothing until onCreate has found bg_image. NO_CACHE keeps Picasso from serving the
     * image out of its memory cache.
     */
    fun loadBackgroundImage() {
        val imageView = backgroundImageView ?: return

        if (backgroundImageUrl.isNotEmpty()) {
            Picasso.with(context)
                .load(backgroundImageUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(imageView)
        }
    }

    /**
     * Adds the error drawable only when errorImageRes is set. onCreate calls this only when no
     * iconDrawable is stored and iconUrl is not empty.
     */
    fun loadIcon() {
        val imageView = iconView ?: return

        if (errorImageRes != -1) {
            Picasso.with(context).load(iconUrl)
                .error(errorImageRes)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(imageView)
        } else {
            Picasso.with(context).load(iconUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(imageView)
        }
    }

    /**
     * Works before or after onCreate: the drawable is stored and, if the icon view already exists,
     * applied at once. onCreate prefers a stored drawable over iconUrl.
     */
    fun setIconResource(@DrawableRes resId: Int) {
        iconDrawable = ContextCompat.getDrawable(context, resId)
        iconView?.setImageDrawable(iconDrawable)
    }

    /**
     * Clearing the listener first means a click or Back arriving after dismissal reports no code
     * to the caller.
     */
    override fun dismiss() {
        listener = null
        super.dismiss()
    }

    /**
     * Replaces any earlier listener; the lambda receives the codes sent by ButtonClickListener and
     * onKeyDown.
     */
    fun setListener(listener: ((buttonId: Int) -> Unit)) {
        this.listener = object : GenericDlgCompleteListener {
            override fun onComplete(buttonId: Int) {
                listener.invoke(buttonId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before setContentView, because window features can only be requested before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layoutRes)
        setCanceledOnTouchOutside(false)

        // Transparent, undimmed and full size, so the layout alone draws the backdrop and
        // positions the card.
        window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }

        iconView = findViewById(R.id.btn_icon)
        iconView?.let { icon ->
            when {
                iconDrawable != null -> icon.setImageDrawable(iconDrawable)
                !TextUtils.isEmpty(iconUrl) -> loadIcon()
            }
        }

        backgroundImageView = findViewById<ImageView>(R.id.bg_image)
        backgroundImageView?.let {
            loadBackgroundImage()
        }

        // Blocking also turns off Dialog-level cancellation and hides the close button below.
        if (isBlocking) setCancelable(false)
        closeButton = findViewById<View>(R.id.btn_close)
        if (closeButtonHidden || isBlocking) {
            closeButton!!.visibility = View.GONE
        } else {
            closeButton!!.apply {
                visibility = View.VISIBLE
                setOnClickListener(ButtonClickListener(0, this@PopupGeneric))
            }
        }

        // Either row may be missing from a custom layout, so both are nullable.
        val singleButtons = findViewById<View?>(R.id.ll_single)
        val doubleButtons = findViewById<View?>(R.id.ll_double)

        button1 = findViewById(R.id.btn1)
        button2 = findViewById(R.id.btn2)
        button3 = findViewById(R.id.btn3)

        button1?.let { styleButton(it) }
        button2?.let { styleButton(it) }
        button3?.let { styleButton(it) }

        // Example: the four-argument constructor with sBtn1 gives ONE_BUTTON, so ll_single is
        // shown, ll_double is hidden and a tap on btn1 reports code 2.
        when (buttonCount) {
            NumberOfButtons.ZERO -> {
                singleButtons?.visibility = View.GONE
                doubleButtons?.visibility = View.GONE
            }

            NumberOfButtons.ONE_BUTTON -> {
                singleButtons?.visibility = View.VISIBLE
                doubleButtons?.visibility = View.GONE
                button1?.apply {
                    setOnClickListener(ButtonClickListener(3, this@PopupGeneric))
                    text = button1Text
                }
            }

            // Two-button mode requires btn2 and btn3 in the layout, because they are dereferenced
            // with !!.
            NumberOfButtons.TWO_BUTTON -> {
                singleButtons?.visibility = View.GONE
                doubleButtons?.visibility = View.VISIBLE
                button2!!.apply {
                    text = button2Text
                    setOnClickListener(ButtonClickListener(1, this@PopupGeneric))
                }
                button3!!.apply {
                    text = button3Text
                    setOnClickListener(ButtonClickListener(2, this@PopupGeneric))
                }
            }
        }

        // An empty text hides its view instead of leaving blank space.
        titleView = findViewById<TextView>(R.id.txt_main)?.apply {
            if (TextUtils.isEmpty(titleText)) visibility = View.GONE
            else text = titleText
        }

        subtitleView = findViewById<TextView>(R.id.txt_main_sub)?.apply {
            if (TextUtils.isEmpty(subtitleText)) visibility = View.GONE
            else text = subtitleText
        }

        subtitle2View = findViewById<TextView>(R.id.txt_main_sub_2)?.apply {
            if (TextUtils.isEmpty(subtitle2Text)) visibility = View.GONE
            else text = subtitle2Text
        }
    }

    // Maps the clicked view to the result code reported to the listener
    class ButtonClickListener(private val index: Int, private val owner: PopupGeneric) : View.OnClickListener {
        /**
         * Codes: close is 1, button1 is 2, button2 is 3 and button3 is 4. Only the close button
         * dismisses by itself, and only when no listener is set; otherwise the listener decides
         * whether to dismiss.
         */
        override fun onClick(view: View) {
            when (index) {
                0 -> owner.listener?.onComplete(1) ?: owner.dismiss()
                1 -> owner.listener?.onComplete(3)
                2 -> owner.listener?.onComplete(4)
                3 -> owner.listener?.onComplete(2)
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Lets an owning lifecycle close the popup; dismiss also drops the listener.
     */
    override fun onDestroy() {
        Timber.d("onDestroy")
        dismiss()
    }

    /**
     * Back is reported as code 5 and consumed here instead of being passed to Dialog.onKeyDown,
     * whether or not isBlocking is set.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            listener?.onComplete(5)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
