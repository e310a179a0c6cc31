package pch.apps.pchslots.ui.drop_down

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import butterknife.ButterKnife
import pch.apps.libraries.ui.drop_down.DropDown
import pch.apps.libraries.ui.drop_down.DropDownController
import pch.apps.libraries.ui.drop_down.ObservableScrollView
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.mvp.view.View
import pch.apps.pchslots.ui.base.BaseFragment

/**
 * Base of the drop-downs that share one frame: the subclass's content layout goes into
 * mMainContainer inside a scroll view that slides down from under the toolbar. The drop-down opens
 * once its content is ready and slides back up on close; dragging it more than halfway up asks the
 * host to hide it. The host activity is the DropDownModalListener told about every step.
 */
abstract class DropDownFragment<V : View> : BaseFragment<V, BaseComponent>(), DropDown {

    /**
     * Plain Java fields, so the view binding can assign them directly.
     */
    @JvmField
    var mScrollDropDown: ObservableScrollView? = null
    @JvmField
    var barWrapper: RelativeLayout? = null
    @JvmField
    var mScrollDropDownContent: android.view.View? = null
    @JvmField
    var mParentPlaceholderView: android.view.View? = null
    @JvmField
    var mMainContainer: FrameLayout? = null
    @JvmField
    var mDropDownFL: FrameLayout? = null

    /**
     * Set in onCreate; any use before that throws.
     */
    lateinit var dropDownController: DropDownController

    private var openAnimator: Animator? = null
    private var closeAnimator: Animator? = null
    private var scrollProgress = 0f
    private var closing = false

    /**
     * The activity must implement DropDownModalListener. If the fragment is detached, or the
     * activity does not implement it, the cast throws.
     */
    val dropDownHost: DropDownModalListener
        get() = activity as DropDownModalListener

    /** The drop-down's own content, inflated into mMainContainer. */
    abstract fun getContentLayoutId(): Int

    override fun getLayoutId(): Int = R.layout.fragment_drop_down

    override fun createComponent(component: ActivityInjectorComponent): BaseComponent = component.getFragmentInjector()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dropDownController = DropDownController(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        // The content must be in place before binding, so the subclass's views are bound too.
        butterKnifeEnabled = false
        // The base class must return a view here; the content is inflated into its container.
        val fragmentView = super.onCreateView(inflater, container, savedInstanceState)!!
        inflater.inflate(getContentLayoutId(), fragmentView.findViewById<FrameLayout>(R.id.fl_drop_down_container), true)
        ButterKnife.bind(this, fragmentView)
        return fragmentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bound during onCreateView; the layout must contain the scroll view, or this throws.
        dropDownController.attachScrollView(mScrollDropDown!!, false)
        dropDownController.manualScrollListener = object : DropDownController.ManualScrollListener {
            override fun onManualScroll(progress: Float): Boolean {
                // A drag past halfway asks the host to hide the drop-down, once.
                if (progress > 0.5f && !closing) {
                    // Only drags past 0.5 are kept, and close() shortens its slide by this much.
                    scrollProgress = progress
                    dismiss()
                }
                return !closing
            }
        }
    }

    /**
     * Opens the drop-down as soon as it is laid out, or at once when it already is.
     */
    fun onContentReady() {
        val layoutListener = object : DropDownController.LayoutListener {
            override fun onLayoutReady() {
                openAnimator = dropDownController.createAnimator(OPEN_DURATION, 0, true)
                openAnimator?.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        dropDownHost.onModalShown(tag, true)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        dropDownHost.onModalDismissed(tag, true, null, false)
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                openAnimator?.start()
            }
        }
        // The listener is set before the check, so a layout that finishes later still opens the
        // drop-down.
        dropDownController.layoutListener = layoutListener
        if (dropDownController.isLaidOut) {
            layoutListener.onLayoutReady()
        }
    }

    /** Asks the host to hide the drop-down; the host then calls close(). */
    fun dismiss() {
        dropDownHost.setModalVisible(false)
    }

    override fun close() {
        // Set first, so drags during the closing slide no longer call dismiss(). It is never
        // reset.
        closing = true
        // Only the part of the slide not already dragged by hand is played.
        closeAnimator = dropDownController.createAnimator(((1f - scrollProgress) * OPEN_DURATION).toLong(), 0, false)
        closeAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                dropDownHost.onModalShown(tag, false)
            }

            override fun onAnimationEnd(animation: Animator) {
                dropDownHost.onModalDismissed(tag, false, null, false)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        closeAnimator?.start()
    }

    override fun onDestroy() {
        // Listeners go first, so a cancelled animator reports nothing after the fragment is gone.
        openAnimator?.removeAllListeners()
        openAnimator?.cancel()
        closeAnimator?.removeAllListeners()
        closeAnimator?.cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * Length of a full open, and of a close with no drag.
         */
        private const val OPEN_DURATION = 600L
    }
}
