/*
 * Shows a level-up drop-down whose injected presenter supplies the content and drives loading and
 * error dialogs through the view interface. Its open and close slide animators come from a
 * DropDownController, and it reports their start and end to a DropDownModalListener taken from the
 * host context. The fragment wires the scroll view and layout listener in onActivityCreated, reads
 * the queue source and starts the presenter on every resume, and binds content when the presenter
 * calls back. The scrollOffset and closing fields carry state between manual scrolling and
 * close(), and onDestroy strips the animators so no callbacks fire afterwards.
 */
package pch.apps.pchslots.ui.drop_down.level_up

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import javax.inject.Inject
import kotlinx.android.synthetic.main.dialog_level_up.*
import pch.apps.libraries.ui.drop_down.DropDown
import pch.apps.libraries.ui.drop_down.DropDownController
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.widgets.dialogs.GenericDialogListener
import pch.apps.libraries.ui.widgets.dialogs.GenericWebViewDialog
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.dagger.components.FragmentInjectorComponent
import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.presenter.drop_down.user_level_up.UserLevelUpDropDownPresenter
import pch.apps.pchslots.mvp.view.drop_down.UserLevelUpDropDownView
import pch.apps.pchslots.ui.base.BaseFragment
import pch.apps.pchslots.ui.drop_down.DropDownModalListener
import pch.apps.pchslots.utils.PCHAppProgressDialog
import timber.log.Timber
import unnamed.UserLevelUpClickHandler
import pch.apps.pchslots.utils.ktx.ErrorDialogFactory

class UserLevelUpDropDownFragment : BaseFragment<UserLevelUpDropDownView, BaseComponent>(), UserLevelUpDropDownView, DropDown {

    override fun getLayoutId() = R.layout.dialog_level_up

    @Inject
    lateinit var mPresenter: UserLevelUpDropDownPresenter

    @Inject
    lateinit var mBalloonLoader: PCHAppProgressDialog

    @Inject
    lateinit var mResourceHandler: ResourceHandler

    /**
     * Returns null until Dagger has injected the presenter, so base-class calls made before
     * injection do not throw UninitializedPropertyAccessException.
     */
    override fun getPresenter(): Presenter<UserLevelUpDropDownView>? =
        if (::mPresenter.isInitialized) mPresenter else null

    private var dropDownController: DropDownController? = null
    internal var modalListener: DropDownModalListener? = null
    /**
     * Holds the last manual scroll offset above 0.5; close() uses it to shorten the closing
     * animation.
     */
    private var scrollOffset = 0f
    private var queueSource: String? = null
    /**
     * Set once by close() and never cleared, so scroll handling stops after closing begins.
     */
    private var closing = false
    private var openAnimator: Animator? = null
    private var closeAnimator: Animator? = null



    /**
     * Always returns false.
     */
    fun canDismiss() = false

    override fun currentView() = this

    override fun injectComponent(component: BaseComponent) {
        val fragmentComponent = component as FragmentInjectorComponent
        fragmentComponent.injectUserLevelUpDropDownFragment(this)
    }


    override fun createComponent(activityComponent: ActivityInjectorComponent): BaseComponent {
        return activityComponent.getFragmentInjector()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Falls back to null when the host context does not implement DropDownModalListener, so
        // every modal event call below is skipped rather than failing.
        modalListener = try {
            this.context as DropDownModalListener?
        } catch (e: ClassCastException) {
            Timber.d("Modal Listener not attached!! Opening/Closing events won't be handled externally!")
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Needs a non-null context, which holds because onAttach runs before onCreate.
        dropDownController = DropDownController(context!!)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The synthetic dropDownScrollView lookup needs the view to exist, which is why this
        // wiring waits for onActivityCreated.
        dropDownController?.also { controller ->
            val scrollView = dropDownScrollView
            controller.attachScrollView(scrollView, false)
        }

        dropDownController?.manualScrollListener = object : DropDownController.ManualScrollListener {
            override fun onManualScroll(offset: Float): Boolean {
                // Hides the modal only once the drag passes half the range and only while not
                // closing, recording that offset for close().
                if (offset > .5f && !closing) {
                    scrollOffset = offset
                    modalListener?.setModalVisible(false)
                }
                // Reports false as soon as close() has started, so the controller is told manual
                // scrolling no longer applies.
                return !closing
            }
        }
        dropDownController?.setLayoutListener(object : DropDownController.LayoutListener {
            override fun onLayoutReady() {
                // The open animation starts only after the controller reports its layout is ready,
                // and is kept so onDestroy can cancel it.
                openAnimator = dropDownController?.createAnimator(600, 0, true)?.apply {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {
                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            modalListener?.onModalDismissed(tag, true, null, false)
                        }

                        override fun onAnimationCancel(animation: Animator?) {
                        }

                        override fun onAnimationStart(animation: Animator?) {
                            modalListener?.onModalShown(tag, true)
                        }

                    })
                    start()
                }
            }
        })

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The handler receives an index (0 for play, 1 for close) along with this fragment.
        playNowBtn.setOnClickListener(UserLevelUpClickHandler(0, this))
        closeBtn.setOnClickListener(UserLevelUpClickHandler(1, this))

        // SRC_IN tints each button background with a solid colour while keeping its shape.
        closeBtn.background.setColorFilter(ContextCompat.getColor(view.context, R.color.cta_pink), PorterDuff.Mode.SRC_IN)
        playNowBtn.background.setColorFilter(ContextCompat.getColor(view.context, R.color.cta_green), PorterDuff.Mode.SRC_IN)

        gemSparkSprite.scaleX = 5f
        gemSparkSprite.scaleY = 5f
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        openAnimator?.apply {
            // Listeners are removed before cancel() because Animator.cancel() also triggers
            // onAnimationEnd, which would otherwise send a dismissal to the listener after the
            // fragment is gone.
            removeAllListeners()
            cancel()
        }
        closeAnimator?.apply {
            removeAllListeners()
            cancel()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        arguments?.also {
            // Re-read on every resume; close() passes this value to onModalDismissed.
            queueSource = it.getString("BUNDLE_EXTRA_FROM_QUEUE", null)
        }
        // Called on every resume, not only the first, so the presenter may bind content more than
        // once.
        mPresenter.initialize()
    }

    override fun setLoading(loading: Boolean) {
        if (loading) mBalloonLoader.show()
        else mBalloonLoader.dismiss()
    }

    override fun bindContent(content: UserLevelUpDropDownView.Content) {
        // Color.parseColor throws IllegalArgumentException if content.color is not a valid colour
        // string.
        val textColor = Color.parseColor(content.color)
        // The drawable name is built from the lowercased level name, e.g. a levelName of "GOLD"
        // looks up "user_level_gold".
        val imageId = mResourceHandler.getDrawableId("user_level_${content.levelName.lowercase()}")
        levelImg.setImageResource(imageId)

        bottomLine.setBackgroundColor(textColor)
        titleLbl.apply {
            setTextColor(textColor)
            text = content.title
        }
        descriptionLbl.apply {
            text = content.description
            setTextColor(textColor)
        }
        // lineCount is only valid after layout, so the measurement is posted to run after the text
        // has been laid out.
        descriptionLbl.post {
            // Pinning minLines to the measured count stops the description's height from shrinking
            // when later text is shorter.
            descriptionLbl.minLines = descriptionLbl.lineCount
            if(content.animate){
                // Both axes grow from 1 to 1.6 and back to 1 over the set's 600 ms, so the image
                // pulses once.
                val scaleXAnimator = ObjectAnimator.ofFloat(levelImg, View.SCALE_X, 1f, 1.6f, 1f)
                val scaleYAnimator = ObjectAnimator.ofFloat(levelImg, View.SCALE_Y, 1f, 1.6f, 1f)

                AnimatorSet().apply {
                    duration = 600
                    playTogether(scaleXAnimator, scaleYAnimator)
                    addListener(object: Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) { }

                        override fun onAnimationEnd(animation: Animator?) {
                            // Drops this listener after one run so the set holds no reference back
                            // to the fragment.
                            animation?.removeAllListeners()
                        }

                        override fun onAnimationCancel(animation: Animator?) { }

                        override fun onAnimationStart(animation: Animator?) {
                            // Safe-call because the synthetic view can be null if the view has
                            // been destroyed by the time the animation starts.
                            gemSparkSprite?.startAnimation()
                        }

                    })
                }.start()
            }
        }
    }

    override fun close() {
        closing = true
        // The closing time scales with the distance left: with no drag past half it is 600 ms, and
        // a recorded offset of 0.75 gives (1 - 0.75) * 600 = 150 ms.
        val duration = ((1 - scrollOffset) * 600).toLong()
        closeAnimator = dropDownController?.createAnimator(duration, 0, false)?.apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // Only this closing path hands queueSource to the listener; the open animation
                    // sends null.
                    modalListener?.onModalDismissed(tag, false, queueSource, false)
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    modalListener?.onModalShown(tag, false)
                }

            })
            start()
        }
    }
   override fun showErrorDialogFromResource(@StringRes messageId: Int) {
        // The factory may return null, in which case nothing is shown.
        ErrorDialogFactory.createErrorDialog(this, mResourceHandler, messageId)?.apply {
            dialog?.show()
        }
    }

    override fun showOptionDialog(
        @StringRes messageId: Int, optionText: String, callback: () -> Unit) {
        ErrorDialogFactory.createOptionDialog(this, mResourceHandler, messageId, optionText, callback)?.apply {
            dialog?.show()
        }
    }
    override fun showUrlDialog(url: String, genericDialogListener: GenericDialogListener ) {
        // activity!! throws if the fragment is no longer attached when the presenter asks for this
        // dialog.
        GenericWebViewDialog(activity!!, url, genericDialogListener).show()
    }
}
