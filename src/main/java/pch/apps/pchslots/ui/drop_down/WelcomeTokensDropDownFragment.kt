/*
 * Shows a drop-down panel announcing a token amount, configured entirely from fragment arguments:
 * the amount, an accent color, an auto-close delay and a queue path. onCreate builds the
 * DropDownController and onActivityCreated attaches the scroll view to it, then waits for layout
 * before running the open animation; onResume fills the labels in the meantime. If the host
 * context implements DropDownModalListener, it receives shown and dismissed events keyed by the
 * fragment tag, and is asked to hide the modal autoCloseTime milliseconds after opening ends.
 * close() plays the reverse animation and reports the events again with false.
 */
package pch.apps.pchslots.ui.drop_down

import pch.apps.pchslots.utils.ktx.ErrorDialogFactory
import android.animation.Animator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import javax.inject.Inject
import pch.apps.libraries.ui.common.TypefacedTextView
import pch.apps.libraries.ui.drop_down.DropDown
import pch.apps.libraries.ui.drop_down.DropDownController
import pch.apps.libraries.ui.drop_down.ObservableScrollView
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.utils.StringUtils
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.dagger.components.FragmentInjectorComponent
import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.View
import pch.apps.pchslots.ui.base.BaseFragment
import timber.log.Timber

/**
 * Shows a drop down animation, governed by the drop down modal listener, with the welcome tokens message.
 */
class WelcomeTokensDropDownFragment : BaseFragment<pch.apps.pchslots.mvp.view.View, BaseComponent>(), pch.apps.pchslots.mvp.view.View, DropDown {

    /**
     * Must be injected through injectComponent before either dialog method runs, since both pass
     * it to ErrorDialogFactory.
     */
    @Inject
    lateinit var mResourceHandler: ResourceHandler

    // Fragment control
    private var queuePath: String? = null

    /**
     * Null until onCreate; the safe calls below then skip animation setup instead of failing.
     */
    private var dropDownController: DropDownController? = null
    private var modalListener: DropDownModalListener? = null
    /**
     * Read only when the delay is posted at the end of the open animation, so the value loaded in
     * onResume is the one used.
     */
    private var autoCloseTime: Long = 0
    /**
     * Both animators are kept so onDestroy can detach their listeners and cancel them.
     */
    private var openAnimator: Animator? = null
    private var closeAnimator: Animator? = null

    override fun getPresenter(): Presenter<pch.apps.pchslots.mvp.view.View>? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_welcome_tokens_drop_down
    }

    override fun createComponent(activityComponent: ActivityInjectorComponent): BaseComponent {
        return activityComponent.getFragmentInjector()
    }

    /**
     * If the factory returns null, no dialog is shown and nothing is reported.
     */
    override fun showErrorDialogFromResource(errorResId: Int) {
        ErrorDialogFactory.createErrorDialog(
            this@WelcomeTokensDropDownFragment,
            mResourceHandler,
            errorResId
        )
            ?.dialog?.show()
    }

    override fun showOptionDialog(
        messageResId: Int,
        optionLabel: String,
        callback: () -> Unit
    ) {
        ErrorDialogFactory.createOptionDialog(
            this@WelcomeTokensDropDownFragment,
            mResourceHandler,
            messageResId,
            optionLabel,
            callback
        )
            ?.dialog?.show()
    }

    /**
     * Any component other than a FragmentInjectorComponent makes this cast throw
     * ClassCastException.
     */
    override fun injectComponent(component: BaseComponent) {
        (component as FragmentInjectorComponent).injectWelcomeTokensDropDownFragment(this)
    }

    override fun currentView(): pch.apps.pchslots.mvp.view.View {
        return this
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener throws ClassCastException here; it is caught
        // and logged, leaving modalListener null so every event call becomes a no-op.
        modalListener = try {
            this.context as DropDownModalListener?
        } catch (e: ClassCastException) {
            Timber.w("Modal Listener not attached!! Opening/Closing events won't be handled externally!")
            null
        }
    }

    override fun onResume() {
        super.onResume()

        // Get data and update UI before animating
        val data = arguments
        // Without arguments no label is filled and the modal is hidden at once.
        data?.let {
            // Get information
            val tokenValue = data.getLong("TOKENS")
            // A missing color falls back to white; a malformed string makes parseColor throw
            // IllegalArgumentException.
            val color = Color.parseColor(data.getString("COLOR_HEX", "#FFFFFF"))
            // Defaults to 2000, so the panel stays two seconds after the open animation ends.
            autoCloseTime = data.getLong("AUTO_CLOSING_TIME", 2000)

            // Adapt the UI
            val friendlyValue = StringUtils.formatNumber(tokenValue)
            view!!.findViewById<android.view.View>(R.id.bottomLine).setBackgroundColor(color)
            // For example, 1500 tokens are formatted by StringUtils.formatNumber and inserted into
            // the tickets_pattern string.
            view!!.findViewById<TypefacedTextView>(R.id.valueLbl).text =
                context!!.getString(R.string.tickets_pattern, friendlyValue)
        } ?: run {
            Timber.e("Data is missing while creating the Welcome Tokens drop down animation!")
            // Close modal visibility

            modalListener?.setModalVisible(false)
        }
    }

    override fun onDestroy() {
        // Listeners are removed before cancel because cancelling an Animator also fires
        // onAnimationEnd, which would report a dismissal and dereference view!! on a destroyed
        // fragment.
        openAnimator?.removeAllListeners()
        openAnimator?.cancel()

        closeAnimator?.removeAllListeners()
        closeAnimator?.cancel()

        // Dropping the reference also disarms the pending postDelayed runnable, which reads
        // modalListener through a safe call.
        modalListener?.let {
            modalListener = null
        }
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Relies on the fragment being attached, so context!! is non-null here.
        dropDownController = DropDownController(context!!)

        // Fragment control
        queuePath = null

        // Get arguments
        arguments?.let {
            // Passed unchanged to every onModalDismissed call; null when the argument is absent.
            queuePath = it.getString("QUEUE_PATH", null)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dropDownController?.apply {
            val scrollView =
                view!!.findViewById<ObservableScrollView>(R.id.dropDownScrollView)!!
            attachScrollView(scrollView, false)
        }

        // The open animator is only created once the controller reports layout ready, so it works
        // on measured views.
        dropDownController?.setLayoutListener(object : DropDownController.LayoutListener {
            override fun onLayoutReady() {
                // Animate to down
                openAnimator = dropDownController?.createAnimator(
                    600,
                    0,
                    true
                )
                openAnimator?.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        // tag is null if the fragment was added without one.
                        modalListener?.onModalShown(tag, true)
                    }

                    override fun onAnimationEnd(animator: Animator) {

                        modalListener?.let {
                            // Reports a dismissal with true at the end of opening, then schedules
                            // hiding; nothing is scheduled when no listener is attached.
                            it.onModalDismissed(tag, true, queuePath, false)
                            val scrollView: ScrollView =
                                view!!.findViewById<ObservableScrollView>(R.id.dropDownScrollView)!!
                            // The runnable runs on the scroll view's handler and rechecks
                            // modalListener when it fires.
                            scrollView.postDelayed({
                                modalListener?.setModalVisible(false)
                            }, autoCloseTime)
                        }
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }

                })
                openAnimator?.start()
            }

        })
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titleLbl = view.findViewById<TypefacedTextView>(R.id.titleLbl)
        // SRC_IN keeps the background drawable's shape and alpha but replaces its color with
        // magenta.
        titleLbl.background.setColorFilter(
            ContextCompat.getColor(
                view.context,
                R.color.magenta
            ), PorterDuff.Mode.SRC_IN
        )
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    override fun close() {
        closeAnimator =
            dropDownController?.createAnimator(
                ((1 - 0f) * 600).toLong(),
                0,
                false
            )

        closeAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                modalListener?.onModalShown(tag, false)
            }

            override fun onAnimationEnd(animator: Animator) {
                modalListener?.onModalDismissed(tag, false, queuePath, false)
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

        })

        // Throws NullPointerException if close() is called before onCreate has created
        // dropDownController.
        closeAnimator!!.start()
    }

}
