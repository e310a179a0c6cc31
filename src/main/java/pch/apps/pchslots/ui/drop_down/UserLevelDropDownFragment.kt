/*
 * Shows a user-level drop-down with a level icon, the level name and token range tinted in the
 * level colour, and a description. The presenter's onInit runs on each resume, and the content
 * comes back through bindContent. The slide-in animation plays once the controller reports layout
 * is ready. Closing starts in closeFragment, which only asks the host's DropDownModalListener to
 * hide the modal. close() plays the slide-out, and both animators report start and end events to
 * that listener until onDestroy cancels them.
 */
package pch.apps.pchslots.ui.drop_down

import android.animation.Animator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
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
import pch.apps.pchslots.mvp.presenter.drop_down.user_level.UserLevelDropDownPresenter
import pch.apps.pchslots.mvp.view.drop_down.UserLevelDropDownView
import pch.apps.pchslots.ui.base.BaseFragment
import timber.log.Timber
import unnamed.UserLevelDropDownClickListener
import pch.apps.pchslots.utils.ktx.ErrorDialogFactory

class UserLevelDropDownFragment : BaseFragment<UserLevelDropDownView, BaseComponent>(), UserLevelDropDownView, DropDown {

  @Inject internal lateinit var mResourceHandler: ResourceHandler
  @Inject internal lateinit var mPresenter: UserLevelDropDownPresenter

  override fun createComponent(activityComponent: ActivityInjectorComponent): BaseComponent {
    return activityComponent.getFragmentInjector()
  }

  override fun getPresenter(): Presenter<UserLevelDropDownView>? {
    // Returns null until injection has set mPresenter, so callers never hit the uninitialized
    // lateinit exception.
    return if (::mPresenter.isInitialized) mPresenter else null
  }

  /**
   * The getter always returns false.
   */
  val isCancelableByBack: Boolean
    get() = false

  override fun currentView(): UserLevelDropDownView {
    return this
  }

  override fun getLayoutId(): Int
    = R.layout.dialog_fragment_user_level

  private var dropDownController: DropDownController? = null
  private var modalListener: DropDownModalListener? = null
  /**
   * Fraction of the drop-down already scrolled away when a scroll-triggered close began; 0 means
   * the close animation runs its full length.
   */
  private var scrollProgress: Float = 0.toFloat()
  /**
   * Set when close() starts; from then on the scroll listener neither closes again nor reports the
   * scroll as handled.
   */
  private var closing: Boolean = false

  /**
   * True only after dismiss(); forwarded unchanged in the close animation's end event.
   */
  private var dismissRequested: Boolean = false

  private var openAnimator: Animator? = null
  private var closeAnimator: Animator? = null

  override fun injectComponent(component: BaseComponent) {
    // Assumes createComponent produced a FragmentInjectorComponent; a null component throws at the
    // !! below.
    val injector = component as FragmentInjectorComponent?
    injector!!.injectUserLevelDropDownFragment(this)
  }

  override fun dismiss() {
    dismissRequested = true
    closeFragment()
  }

  /**
   * Assumes the view exists and that levelKey and name are non-null. The posted block runs after
   * layout and sets the description's minLines to its current lineCount.
   */
  override fun bindContent(content: UserLevelDropDownView.Content) {
    // parseColor throws IllegalArgumentException if the content's colour string is not a
    // recognised format.
    val color = Color.parseColor(content.color())
    // Resolves the drawable by name, so key "GOLD" looks up "user_level_gold".
    val levelIcon = mResourceHandler.getDrawableId("user_level_" + content.levelKey()!!.lowercase())

    (view!!.findViewById<View>(R.id.levelImg) as ImageView).setImageResource(levelIcon)
    view!!.findViewById<View>(R.id.bottomLine).setBackgroundColor(color)
    (view!!.findViewById<View>(R.id.nameLbl) as TextView).setTextColor(color)
    (view!!.findViewById<View>(R.id.amountsLbl) as TextView).setTextColor(color)

    (view!!.findViewById<View>(R.id.nameLbl) as TextView).text = content.name!!.uppercase()
    // With no maximum, only the minimum is formatted with the extended string; otherwise maxTokens
    // must be non-null.
    if (content.hasNoMaxTokens()) {
      (view!!.findViewById<View>(R.id.amountsLbl) as TextView).text =
          getString(
              R.string.DIALOG_UserLevel_AmountsLblFmtExt,
              StringUtils.formatNumber(content.minTokens))
    } else {
      (view!!.findViewById<View>(R.id.amountsLbl) as TextView).text =
          getString(
              R.string.DIALOG_UserLevel_AmountsLblFmt,
              StringUtils.formatNumber(content.minTokens),
              StringUtils.formatNumber(content.maxTokens!!))
    }
    (view!!.findViewById<View>(R.id.descriptionLbl) as TextView).text = content.description

    (view!!.findViewById<View>(R.id.descriptionLbl) as TextView).post {
      (view!!.findViewById<View>(R.id.descriptionLbl) as TextView).minLines =
          (view!!.findViewById<View>(R.id.descriptionLbl) as TextView).lineCount
    } // post
  }

  override fun onClose() {
    closeFragment()
  }

  /**
   * Closes the fragment in an smooth manner, playing an animation going down off-screen.
   */
  override fun close() {
    // Set before the animator is built so scroll events arriving during the animation are ignored.
    closing = true

    // Shortens the exit by the distance already scrolled; with scrollProgress 0.6 the animation
    // lasts (1 - 0.6) * 600 = 240 ms.
    val closeAnimTime = ((1 - scrollProgress) * DEFAULT_ANIM_TIME).toLong()
    // Null if onCreate has not created the controller, in which case nothing below runs.
    closeAnimator = dropDownController?.createAnimator(closeAnimTime, 0, false)

    closeAnimator?.addListener(object : Animator.AnimatorListener {

      override fun onAnimationStart(animator: Animator) {
        modalListener?.onModalShown(tag, false)
      }

      override fun onAnimationEnd(animator: Animator) {
        modalListener?.onModalDismissed(tag, false, null, dismissRequested)
      }

      override fun onAnimationCancel(animator: Animator) {
        // ignored
      }

      override fun onAnimationRepeat(animator: Animator) {
        // ignored
      }
    })

    closeAnimator?.start()
  }

  override fun showOptionDialog(titleId: Int, optionLabel: String, callback: () -> Unit) {
    ErrorDialogFactory.createOptionDialog(this, mResourceHandler, titleId, optionLabel, callback)
        ?.let { it.dialog?.show() }
  }

  override fun showErrorDialogFromResource(titleId: Int) {
    ErrorDialogFactory.createErrorDialog(this, mResourceHandler, titleId)
        ?.let { it.dialog?.show() }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The cast throws ClassCastException when the context does not implement the listener; the
    // catch leaves it null, making every listener call a no-op.
    modalListener = try {
      getContext() as DropDownModalListener?
    } catch (cce: ClassCastException) {
      Timber.w("Modal Listener not attached!! Opening/Closing events won't be handled externally!")
      null
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Created here so it exists before onActivityCreated attaches the scroll view.
    dropDownController = DropDownController(context!!)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // Attaches the scroll view to the controller
    dropDownController?.attachScrollView(view!!.findViewById<View>(R.id.dropDownScrollView) as ObservableScrollView, false)

    // When the content of the fragment has scrolled too much, the fragment is closed
    dropDownController?.manualScrollListener = object : DropDownController.ManualScrollListener {
      // For example, progress 0.7 with no close under way stores 0.7 and requests a close;
      // progress 0.4 does nothing.
      override fun onManualScroll(transitionProgress: Float): Boolean {
        // if 50% of the content has scrolled, will close
        if (transitionProgress > 0.5f && !closing) {
          scrollProgress = transitionProgress

          closeFragment()
        }

        // Reports false once close() has begun.
        return !closing
      }
    }

    // Plays the opening animation once layout has happened
    dropDownController?.setLayoutListener(object : DropDownController.LayoutListener {
      override fun onLayoutReady() {
        // The opening always uses the full 600 ms.
        openAnimator = dropDownController!!.createAnimator(DEFAULT_ANIM_TIME.toLong(), 0, true)

        openAnimator!!.addListener(object : Animator.AnimatorListener {
          override fun onAnimationStart(animator: Animator) {
            modalListener?.onModalShown(tag, true)
          }

          override fun onAnimationEnd(animator: Animator) {
            modalListener?.onModalDismissed(tag, true, null, false)
          }

          override fun onAnimationCancel(animator: Animator) {
            // ignored
          }

          override fun onAnimationRepeat(animator: Animator) {
            // ignored
          }
        })

        openAnimator?.start()
      }
    })
  }

  /**
   * Both buttons use the same listener type, told apart only by the indices 0 and 1.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    (view.findViewById<View>(R.id.learnMoreBtn) as TextView)
        .setOnClickListener(UserLevelDropDownClickListener(0, this))

    (view.findViewById<View>(R.id.closeBtn) as AnimatedButton)
        .setOnClickListener(UserLevelDropDownClickListener(1, this))

    (view.findViewById<View>(R.id.closeBtn) as Button).background
        .setColorFilter(ContextCompat.getColor(view.context, R.color.accent), PorterDuff.Mode.SRC_IN)
  }

  override fun onResume() {
    super.onResume()

    // Runs on every resume, not only the first.
    mPresenter.onInit()
  }

  override fun onDestroy() {
    // Listeners are removed before cancel because cancelling an Animator still fires
    // onAnimationEnd, which would otherwise notify the modal listener during destruction.
    openAnimator?.removeAllListeners()
    openAnimator?.cancel()

    closeAnimator?.removeAllListeners()
    closeAnimator?.cancel()

    super.onDestroy()
  }

  override fun showWebPage(url: String) {
    // activity!! throws if the fragment is no longer attached.
    GenericWebViewDialog(activity!!, url, null).show()
  }

  /**
   * Does not animate by itself; only tells the host to hide the modal.
   */
  internal fun closeFragment() {
    modalListener?.setModalVisible(false)
  }

  companion object {
    /**
     * Animation length in milliseconds.
     */
    private val DEFAULT_ANIM_TIME = 600
  }
}
