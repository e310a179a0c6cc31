/*
 * Runs a token status drop-down panel as an injected MVP fragment whose presenter fills it with
 * content, dialogs and web pages through the view interface. A DropDownController made in onCreate
 * drives the slide animations. Once the view exists, onActivityCreated wires the buttons, the
 * scroll view and a layout listener that starts the 600 ms open animation. Dismissal is not done
 * here: a swipe past half or a close request asks the host listener to hide the modal, and close()
 * later plays the exit animation for whatever distance is left. Both animators report their start
 * and end to the host listener, passing true for opening and false for closing.
 */
package pch.apps.pchslots.ui.drop_down

import pch.apps.pchslots.utils.ktx.ErrorDialogFactory
import android.animation.Animator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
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
import pch.apps.pchslots.mvp.presenter.drop_down.tokens_status.TokensStatusDropDownPresenter
import pch.apps.pchslots.mvp.view.drop_down.TokensStatusDropDownView
import pch.apps.pchslots.ui.base.BaseFragment
import timber.log.Timber
import unnamed.TokensStatusClickHandler

class TokensStatusDropDownFragment : BaseFragment<TokensStatusDropDownView, BaseComponent>(), TokensStatusDropDownView, DropDown {

    var modalListener: DropDownModalListener? = null
    var dropDownController: DropDownController? = null
    /**
     * Written only by the manual scroll listener when a swipe passes half way, so close() can
     * shorten its run to the distance still left.
     */
    var scrollProgress: Float = 0.0f
    var openAnimator: Animator? = null
    var closeAnimator: Animator? = null
    /**
     * Set when close() begins and never reset here, so later swipes no longer call dismissModal.
     */
    var closing = false

    @Inject
    lateinit var mPresenter: TokensStatusDropDownPresenter

    @Inject
    lateinit var mResourceHandler: ResourceHandler

    // Layout resource of the tokens status drop-down
    override fun getLayoutId(): Int
        = 2131427404

    override fun createComponent(activityComponent: ActivityInjectorComponent): BaseComponent {
        return activityComponent.getFragmentInjector()
    }

    override fun injectComponent(component: BaseComponent) {
        (component as FragmentInjectorComponent).injectTokensStatusDropDownFragment(this)
    }

    override fun getPresenter(): Presenter<TokensStatusDropDownView>? {
        // Returns null until Dagger has filled the field, so callers before injection get no
        // presenter.
        return if (::mPresenter.isInitialized) mPresenter else null
    }

    override fun currentView(): TokensStatusDropDownView
        = this

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A null context casts to null. A context that is not a DropDownModalListener throws
        // ClassCastException, which leaves the listener null, so every later callback is skipped.
        modalListener = try {
            this.context as DropDownModalListener?
        } catch (e: ClassCastException) {
            Timber.w("Modal Listener not attached!! Opening/Closing events won't be handled externally!")
            null
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The controller exists from onCreate onward; context!! throws if the fragment is not
        // attached at this point.
        dropDownController = DropDownController(context!!)
    }

    override fun onDestroy() {
        // Listeners are removed before cancel because Animator.cancel() also fires onAnimationEnd,
        // which would report a dismissal to the host during teardown.
        if (openAnimator != null) {
            openAnimator!!.removeAllListeners()
            openAnimator!!.cancel()
        }

        if (closeAnimator != null) {
            closeAnimator!!.removeAllListeners()
            closeAnimator!!.cancel()
        }

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mPresenter.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val closeBtn = view.findViewById<Button>(R.id.closeBtn)
        // SRC_IN keeps the background drawable's shape and alpha but replaces its colour with the
        // given resource colour.
        closeBtn.background.setColorFilter(
                ContextCompat.getColor(view.context, 2131034276), PorterDuff.Mode.SRC_IN
        )
    }

    override fun showContent(content: TokensStatusDropDownView.Content) {
        requireView().findViewById<TextView>(R.id.allTimeTokensTxt).text =
                StringUtils.formatNumber(content.allTimeTokens)
        // Color.parseColor throws IllegalArgumentException if the presenter's colour string is not
        // a format it accepts.
        requireView().findViewById<View>(R.id.bottomLine)
                .setBackgroundColor(Color.parseColor(content.bottomLineColor()))
    }

    fun onCloseRequested() {
        dismissModal()
    }

    override fun close() {
        closing = true
        // Scales the full 600 ms by the part not yet swiped. Progress 0.75 gives (1 − 0.75) × 600
        // = 150 ms, and progress 0 gives the full 600 ms.
        val durationLeft = ((1f - scrollProgress) * 600f).toLong()

        closeAnimator = dropDownController!!.createAnimator(durationLeft, 0, false)
        closeAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                modalListener?.onModalShown(tag, false)
            }

            override fun onAnimationEnd(animation: Animator) {
                modalListener?.onModalDismissed(tag, false, null, false)
            }

            override fun onAnimationCancel(animation: Animator) {
                // no-op
            }

            override fun onAnimationRepeat(animation: Animator) {
                // no-op
            }
        })
        // The animator is kept in closeAnimator so onDestroy can detach and cancel it if the
        // fragment dies mid-animation.
        closeAnimator?.start()
    }

    override fun showOptionDialog(resId: Int, optionLabel: String, onClick: () -> Unit) {
        // If the factory returns null, or a result without a dialog, nothing is shown and no error
        // is raised.
        ErrorDialogFactory.createOptionDialog(
                this,
                mResourceHandler,
                resId,
                optionLabel,
                onClick
        )?.dialog?.show()
    }

    override fun showErrorDialogFromResource(resId: Int) {
        ErrorDialogFactory.createErrorDialog(
                this,
                mResourceHandler,
                resId)?.dialog?.show()
    }

    override fun showWebPage(url: String) {
        // activity!! throws if the fragment has already been detached when the presenter asks for
        // a page.
        GenericWebViewDialog(activity!!, url, null).show()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<AnimatedButton>(R.id.closeBtn)
                .setOnClickListener(TokensStatusClickHandler(0, this))
        requireView().findViewById<TextView>(R.id.redeemTokensBtn)
                .setOnClickListener(TokensStatusClickHandler(1, this))

        dropDownController?.attachScrollView(
                requireView().findViewById<ObservableScrollView>(R.id.dropDownScrollView)!!, false)
        dropDownController?.manualScrollListener = object : DropDownController.ManualScrollListener {
            override fun onManualScroll(progress: Float): Boolean {
                // Swipes at or below half leave the panel open. Past half, the first swipe stores
                // its progress and asks the host to hide the modal.
                if (progress > 0.5f && !closing) {
                    scrollProgress = progress
                    dismissModal()
                }
                // Returns true while the panel is open and false once closing has begun.
                return !closing
            }
        }
        dropDownController?.let { controller ->
            val layoutListener = object : DropDownController.LayoutListener {
                override fun onLayoutReady() {
                    // Reads the field rather than the captured controller; both refer to the same
                    // object unless the field is reassigned.
                    openAnimator = dropDownController!!.createAnimator(600L, 0, true)
                    openAnimator?.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            modalListener?.onModalShown(tag, true)
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            modalListener?.onModalDismissed(tag, true, null, false)
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            // no-op
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                            // no-op
                        }
                    })
                    openAnimator?.start()
                }
            }
            controller.layoutListener = layoutListener
            // Layout may already be done, so the listener would not be called anymore
            if (controller.isLaidOut) {
                layoutListener.onLayoutReady()
            }
        }
    }

    fun dismissModal() {
        // Only notifies the host. The exit animation runs when close() is called, and nothing
        // happens if no listener was attached.
        modalListener?.setModalVisible(false)
    }
}
