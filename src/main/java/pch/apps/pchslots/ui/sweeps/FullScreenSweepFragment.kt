/*
 * Shows a full-screen sweepstakes promotion whose text, colors, image and button all come from an
 * Action passed in the fragment arguments. onCreate reads the Action and the black-bar status from
 * the arguments, onAttach keeps the host activity as MainActivityI, and onActivityCreated asks the
 * injected presenter to initData. showMessage then paints the screen from the stored Action, using
 * the user's first name and a base URL for the image, and wires the action button to
 * FullScreenSweepClickListener. While the fragment is resumed, a hardware back press also pops it
 * through the activity, but with 0 as the second argument instead of the button's -1.
 */
package pch.apps.pchslots.ui.sweeps

import pch.apps.pchslots.utils.ktx.ErrorDialogFactory
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import java.util.regex.Pattern
import javax.inject.Inject
import kotlin.jvm.functions.Function0
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.widgets.animations.AnimatedButton
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.dagger.components.FragmentInjectorComponent
import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.presenter.sweeps.FullScreenSweepPresenter
import pch.apps.pchslots.mvp.view.View
import pch.apps.pchslots.mvp.view.sweeps.FullScreenSweepView
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action
import pch.apps.pchslots.ui.MainActivityI
import pch.apps.pchslots.ui.base.BaseFragment
import pch.apps.pchslots.utils.PCHAppProgressDialog
import pch.apps.pchslots.utils.UrlUtils
import timber.log.Timber

class FullScreenSweepFragment : BaseFragment<FullScreenSweepView, BaseComponent>(), FullScreenSweepView {

    @Inject
    lateinit var mFullScreenSweepPresenter: FullScreenSweepPresenter

    @Inject
    lateinit var resourceHandler: ResourceHandler

    private var progressDialog: PCHAppProgressDialog? = null

    /**
     * Set in onAttach from the hosting context; FullScreenSweepClickListener and the back-key
     * handler navigate through it, and both do nothing while it is null.
     */
    var mainActivity: MainActivityI? = null

    private val layoutId = R.layout.fragment_full_screen_sweep

    private val selfView: FullScreenSweepView = this

    /**
     * Filled in onCreate from the "full_screen_sweep_action" argument; showMessage reads every
     * color, text and image path from it.
     */
    private var action: Action? = null

    /**
     * Read from the "black_bar_status" argument and passed unchanged to setSweepsHeader in
     * showMessage.
     */
    private var blackBarStatus: String? = null

    /**
     * The activity's fragment injector is returned here, and injectComponent later casts it back
     * to FragmentInjectorComponent.
     */
    override fun createComponent(activityComponent: ActivityInjectorComponent): BaseComponent {
        return activityComponent.getFragmentInjector()
    }

    override fun getPresenter(): Presenter<FullScreenSweepView> = mFullScreenSweepPresenter

    override fun currentView(): FullScreenSweepView = selfView

    override fun showMessage(userFirstName: String, baseUrl: String) {
        progressDialog?.dismiss()

        mainActivity?.setSweepsHeader(blackBarStatus)

        // The background runs from the Action's gradient start color at the top to its end color
        // at the bottom; Color.parseColor accepts strings such as "#RRGGBB" or known color names
        // and throws IllegalArgumentException for anything else.
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                Color.parseColor(action?.pchAppBackgroundGradientStart),
                Color.parseColor(action?.pchAppBackgroundGradientEnd)
            )
        )

        requireView().findViewById<ConstraintLayout>(R.id.clSweepScreen).background = gradientDrawable

        // Only a line containing "firstname" is rewritten. For example, "Hi %firstname%!" with
        // userFirstName "Ann" first loses every "%", giving "Hi firstname!", and then becomes "Hi
        // Ann!". Any other "%" in the line is removed as well.
        if (action?.pchAppFsSweepsLine1?.contains("firstname") == true) {
            // Drop the "%" markers around the placeholder, then put in the user's first name
            var tag = action?.pchAppFsSweepsLine1?.let { Pattern.compile("%").matcher(it).replaceAll("") }
            tag = tag?.replace("firstname", userFirstName)
            requireView().findViewById<TextView>(R.id.tvLine1).text = tag
        } else {
            requireView().findViewById<TextView>(R.id.tvLine1).text = action?.pchAppFsSweepsLine1
        }

        requireView().findViewById<TextView>(R.id.tvLine2).text = action?.pchAppFsSweepsLine2
        // Both text lines reuse the button text color.
        requireView().findViewById<TextView>(R.id.tvLine1).setTextColor(Color.parseColor(action?.pchAppButtonTextColor))
        requireView().findViewById<TextView>(R.id.tvLine2).setTextColor(Color.parseColor(action?.pchAppButtonTextColor))
        // The URL is UrlUtils.getBaseUrl(baseUrl) followed by the Action's rectangle image path;
        // NO_CACHE makes Picasso skip its memory cache lookup and not store the result there.
        Picasso.with(context)
            .load(UrlUtils.getBaseUrl(baseUrl) + action?.pchAppImageRectangle)
            .memoryPolicy(MemoryPolicy.NO_CACHE)
            .into(requireView().findViewById<ImageView>(R.id.ivRectangleImage))

        requireView().findViewById<AnimatedButton>(R.id.btnAction).text = action?.pchAppButtonText?.uppercase()
        requireView().findViewById<AnimatedButton>(R.id.btnAction)
            .setTextColor(Color.parseColor(action?.pchAppButtonTextColor))
        // The button background drawable is tinted with the border color; SRC_ATOP keeps the
        // drawable's shape and alpha and replaces its color.
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.sweep_button_back, null)
        drawable?.setColorFilter(
            Color.parseColor(action?.pchAppButtonBorderColor),
            PorterDuff.Mode.SRC_ATOP
        )
        requireView().findViewById<AnimatedButton>(R.id.btnAction).background = drawable
        // A click pops this fragment through the activity with 806 and -1.
        requireView().findViewById<AnimatedButton>(R.id.btnAction).setOnClickListener(
            FullScreenSweepClickListener(
                this
            )
        )
    }

    /**
     * The factory may return null; the dialog is shown only when one is built, and callback is
     * handed through to it.
     */
    override fun showOptionDialog(messageId: Int, optionLabel: String, callback: () -> Unit) {
        ErrorDialogFactory.createOptionDialog(
            this,
            resourceHandler,
            messageId,
            optionLabel,
            callback
        )?.dialog?.show()
    }

    override fun injectComponent(component: BaseComponent) {
        val fragmentInjectorComponent = component as FragmentInjectorComponent
        fragmentInjectorComponent.injectFullScreenSweepFragment(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated runs after onViewCreated, so the view that showMessage looks up with
        // requireView already exists.
        mFullScreenSweepPresenter.initData()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // getContext() is the activity the fragment attaches to; the cast expects it to implement
        // MainActivityI and throws ClassCastException otherwise.
        mainActivity = getContext() as MainActivityI?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If reading an argument fails, the error is logged and any field not yet assigned stays
        // null.
        try {
            action = arguments?.getParcelable("full_screen_sweep_action")
            blackBarStatus = arguments?.getString("black_bar_status")
        } catch (ex: Exception) {
            Timber.e(ex, "Arguments missing")
        }
    }

    override fun getLayoutId(): Int = layoutId

    override fun showErrorDialogFromResource(messageId: Int) {
        ErrorDialogFactory.createErrorDialog(this, resourceHandler, messageId)?.dialog?.show()
    }

    /**
     * Shows the activity's navigation bar each time this fragment's view is built.
     */
    override fun onViewCreated(view: android.view.View, savedViewState: Bundle?) {
        super.onViewCreated(view, savedViewState)

        (context as MainActivityI).showNavBar()
    }

    override fun onResume() {
        super.onResume()

        // The root view must be focusable and hold focus, or it does not receive hardware key
        // events and the listener below never runs.
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        view?.setOnKeyListener(object : android.view.View.OnKeyListener {
            override fun onKey(v: android.view.View, keyCode: Int, event: KeyEvent): Boolean {

                // Only the key-up of back is handled and consumed, so the pop runs once per press;
                // every other key and the key-down return false and go on to default handling.
                if (event.action == KeyEvent.ACTION_UP) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            mainActivity?.popFragmentAndNavigate(806, 0)
                            return true
                        }
                    }
                }

                return false
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The progress dialog is dismissed before the fragment is destroyed, so it does not outlive
     * the fragment.
     */
    override fun onDestroy() {
        progressDialog?.dismiss()
        super.onDestroy()
    }
}
