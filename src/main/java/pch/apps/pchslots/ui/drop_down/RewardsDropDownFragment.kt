/*
 * Shows a rewards drop-down panel whose content comes from RewardsDropDownPresenter and is written
 * into text views, a token balance, a colored line and an image. DropDownController drives the
 * slide: once layout is ready it plays a 600 ms open animation, and close() plays only the part of
 * the slide not yet done by scrolling. Open and close events go to the host context when it
 * implements DropDownModalListener; the buttons and a scroll past halfway only ask that host to
 * hide the modal. Lifecycle order matters: onAttach finds the listener, onCreate builds the
 * controller, and onActivityCreated wires buttons, scrolling and the open animation.
 */
package pch.apps.pchslots.ui.drop_down

import pch.apps.pchslots.utils.ktx.ErrorDialogFactory
import android.animation.Animator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import javax.inject.Inject
import pch.apps.libraries.ui.drop_down.DropDown
import pch.apps.libraries.ui.drop_down.DropDownController
import pch.apps.libraries.ui.drop_down.ObservableScrollView
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.utils.StringUtils
import pch.apps.libraries.ui.widgets.animations.AnimatedButton
import pch.apps.libraries.ui.widgets.dialogs.GenericWebViewDialog
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.dagger.components.FragmentInjectorComponent
import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.presenter.drop_down.rewards.RewardsDropDownPresenter
import pch.apps.pchslots.mvp.view.drop_down.RewardsDropDownView
import pch.apps.pchslots.ui.base.BaseFragment
import timber.log.Timber

/**
 * Serves as the presenter's view and as a DropDown.
 */
class RewardsDropDownFragment : BaseFragment<RewardsDropDownView, BaseComponent>(), RewardsDropDownView, DropDown {

    @Inject lateinit var mPresenter: RewardsDropDownPresenter
    @Inject lateinit var mResourceHandler: ResourceHandler

    /**
     * Built in onCreate; every later use goes through ?. so calls before that do nothing.
     */
    private var dropDownController: DropDownController? = null
    private var modalListener: DropDownModalListener? = null
    /**
     * Fraction of the slide already covered by a manual scroll when closing began; stays 0 when
     * closing starts from a button.
     */
    private var slideOffset = 0F
    /**
     * Set only by close(); the scroll listener reads it so a drag past the threshold does not
     * request closing again.
     */
    private var closing = false
    private var openAnimator: Animator? = null
    private var closeAnimator: Animator? = null

    override fun getLayoutId() = 2131427403

    override fun createComponent(activityComponent: ActivityInjectorComponent): BaseComponent = activityComponent.getFragmentInjector()

    override fun injectComponent(component: BaseComponent) = (component as FragmentInjectorComponent).injectRewardsDropDownFragment(this)

    override fun currentView() = this

    // Null until the component has injected the presenter
    override fun getPresenter(): Presenter<RewardsDropDownView>? = if (::mPresenter.isInitialized) mPresenter else null

    fun isPersistent() = false

    fun onDismissRequested() {
        requestModalClose()
    }

    override fun close() {
        closing = true
        // Only the part of the slide that is still left gets animated
        val remaining = ((1 - slideOffset) * OPEN_DURATION).toLong()
        // For example, a drag that reached 0.7 leaves (1 - 0.7) * 600 = 180 ms, while a button
        // close with slideOffset 0 animates the full 600 ms.
        closeAnimator = dropDownController?.createAnimator(remaining, 0L, false)
        // Reports the same events as the open animator but passes false where that one passes
        // true.
        closeAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                modalListener?.onModalShown(tag, false)
            }

            override fun onAnimationEnd(animator: Animator) {
                modalListener?.onModalDismissed(tag, false, null, false)
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        closeAnimator?.start()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context that is not a DropDownModalListener makes the cast throw; the listener then
        // stays null and every listener call, including close requests, does nothing.
        modalListener = try {
            getContext() as DropDownModalListener?
        } catch (ex: ClassCastException) {
            Timber.w("Modal Listener not attached!! Opening/Closing events won't be handled externally!")
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The context is set after onAttach, so the !! holds here.
        dropDownController = DropDownController(context!!)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView<AnimatedButton>(R.id.redeemBtn).setOnClickListener { mPresenter.loadRedeemUrl() }
        requireView<AnimatedButton>(R.id.closeBtn).setOnClickListener { requestModalClose() }
        dropDownController?.let { it.attachScrollView(requireView<ObservableScrollView>(R.id.dropDownScrollView), false) }
        dropDownController?.manualScrollListener = object : DropDownController.ManualScrollListener {
            override fun onManualScroll(offset: Float): Boolean {
                // With offset 0.6 and no close under way, 0.6 > 0.5 stores the offset and requests
                // closing; offsets up to 0.5 are ignored.
                if (offset > CLOSE_OFFSET && !closing) {
                    slideOffset = offset
                    requestModalClose()
                }
                // True until close() has started, false afterwards.
                return closing.not()
            }
        }
        dropDownController?.let {
            val layoutListener = object : DropDownController.LayoutListener {
                override fun onLayoutReady() {
                    // Opening always uses the full duration.
                    openAnimator = dropDownController?.createAnimator(OPEN_DURATION, 0, true)
                    openAnimator?.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animator: Animator) {
                            modalListener?.onModalShown(tag, true)
                        }

                        override fun onAnimationEnd(animator: Animator) {
                            modalListener?.onModalDismissed(tag, true, null, false)
                        }

                        override fun onAnimationCancel(animator: Animator) {}
                        override fun onAnimationRepeat(animator: Animator) {}
                    })
                    openAnimator?.start()
                }
            }
            it.layoutListener = layoutListener
            // Layout may already be done, in which case the listener would never be called
            if (it.isLaidOut) {
                layoutListener.onLayoutReady()
            }
        }
        Timber.d("Register app id expiration receiver")
    }

    override fun onDestroy() {
        // Listeners are removed before cancel because Animator.cancel also calls onAnimationEnd,
        // which would send a dismissed event during destruction.
        openAnimator?.removeAllListeners()
        openAnimator?.cancel()
        closeAnimator?.removeAllListeners()
        closeAnimator?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Content is refreshed on every resume, not just the first.
        mPresenter.refreshContent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // SRC_IN replaces the background's color but keeps its shape and transparency.
        requireView<AnimatedButton>(R.id.closeBtn).background.setColorFilter(
            ContextCompat.getColor(view.context, 2131034276),
            PorterDuff.Mode.SRC_IN)
        requireView<AnimatedButton>(R.id.redeemBtn).background.setColorFilter(
            ContextCompat.getColor(view.context, 2131034273),
            PorterDuff.Mode.SRC_IN)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("Unregister app id expiration receiver")
    }

    override fun showContent(content: RewardsDropDownView.Content) {
        requireView<TextView>(R.id.descriptionTitleTxt).text = content.getTitle()
        requireView<TextView>(R.id.descriptionTxt).text = content.getDescription()
        // Posted so lineCount is read after the text has been laid out; before layout it would be
        // 0. Using it as the minimum keeps the view from shrinking later.
        requireView<TextView>(R.id.descriptionTxt).post {
            requireView<TextView>(R.id.descriptionTxt).setMinLines(requireView<TextView>(R.id.descriptionTxt).lineCount)
        }
        // The token count is formatted into a string resource and the view is made visible.
        requireView<TextView>(R.id.tokensTxt).text = getString(2131755176, content.tokenCount())
        requireView<TextView>(R.id.tokensTxt).visibility = View.VISIBLE
        requireView<TextView>(R.id.tokensBalanceTxt).text = StringUtils.formatNumber(content.getTokenBalance())
        // Color.parseColor throws IllegalArgumentException if the content's color code is
        // malformed.
        requireView<View>(R.id.bottomLine).setBackgroundColor(Color.parseColor(content.colorCode()))
        // Picasso loads the image asynchronously into the view.
        Picasso.with(context).load(content.getImageUrl()).into(requireView<ImageView>(R.id.itemImg))
    }

    override fun openUrl(url: String) {
        // Needs an attached activity; the !! throws once the fragment is detached.
        GenericWebViewDialog(activity!!, url, null).show()
    }

    override fun showOptionDialog(dialogTitleResId: Int, optionLabel: String, callback: () -> Unit) {
        // If the factory returns null, no dialog is shown.
        ErrorDialogFactory.createOptionDialog(this, mResourceHandler, dialogTitleResId, optionLabel, callback)?.dialog?.show()
    }

    override fun showErrorDialogFromResource(customMessageResId: Int) {
        ErrorDialogFactory.createErrorDialog(this, mResourceHandler, customMessageResId)?.dialog?.show()
    }

    /**
     * Only asks the host to hide the modal; the close animation itself runs in close().
     */
    internal fun requestModalClose() {
        modalListener?.setModalVisible(false)
    }

    // Looks up a child of the fragment's view; fails if the view is gone
    private fun <T : View> requireView(id: Int): T = view!!.findViewById(id)

    companion object {
        // Duration of the open animation in milliseconds, and the base for the remaining close
        // time.
        private const val OPEN_DURATION = 600L
        // Scroll fraction past which a manual drag requests closing.
        private const val CLOSE_OFFSET = 0.5F
    }
}
