/*
 * Shows the VIP status drop-down: onCreate reads its settings from a Bundle built by
 * createArguments, and the presenter then drives the fragment through the VipStatusView callbacks.
 * After onActivityCreated hands the presenter the auto-dismiss and notify flags, showPopUp fills
 * the progress ring, badge and message from the previous badge state, and
 * playAccelerationAnimation or playDecelerationAnimation later moves the ring and badge toward the
 * new state. Each animation method collects animators into a list, plays them one after another in
 * a single AnimatorSet, and ends it with a completion listener from CustomerProgressView.
 * Auto-dismiss is one Runnable posted on a Handler and removed by the close button or
 * cancelAutoDismiss. onDestroyView undoes the listeners set up in onViewCreated and closes the
 * benefits dialog.
 */
package pch.apps.pchslots.ui.drop_down.vip

import pch.apps.pchslots.utils.ktx.ErrorDialogFactory
import android.animation.Animator
import android.animation.AnimatorSet
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.OnClick
import javax.inject.Inject
import pch.apps.libraries.ui.R as UiR
import pch.apps.libraries.ui.common.ProgressRingView
import pch.apps.libraries.ui.common.UserBadgeData
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.widgets.dialogs.GenericWebViewDialog
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.FragmentInjectorComponent
import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.mvp.model.vip.StatusAnimationType
import pch.apps.pchslots.mvp.model.vip.VipBadgeStatus
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.presenter.drop_down.vip.BadgeStateImpl
import pch.apps.pchslots.mvp.presenter.drop_down.vip.PopUpImpl
import pch.apps.pchslots.mvp.presenter.drop_down.vip.VipStatusPresenter
import pch.apps.pchslots.mvp.view.drop_down.VipStatusDropDownView
import pch.apps.pchslots.mvp.view.drop_down.VipStatusView
import pch.apps.pchslots.ui.drop_down.DropDownFragment
import pch.apps.pchslots.ui.drop_down.vip.progress_view.CustomerProgressView
import pch.apps.pchslots.ui.drop_down.vip.progress_view.DropDownStatusBadge
import pch.apps.pchslots.ui.drop_down.vip.progress_view.SimpleStatusTransitionAnimatorListener
import pch.apps.pchslots.ui.drop_down.vip.progress_view.StatusTransitionAnimatorListener
import pch.apps.pchslots.ui.drop_down.vip.progress_view.ProgressIndicatorView
import pch.apps.pchslots.utils.ktx.ErrorWrapper

/**
 * The fragment is also its own VipStatusView, so currentView returns this and the presenter's view
 * callbacks land directly on the methods below.
 */
class VipStatusFragment : DropDownFragment<VipStatusView>(), VipStatusView {
    /**
     * Filled by injectComponent through FragmentInjectorComponent, and returned from getPresenter.
     */
    @Inject
    lateinit var vipStatusPresenter: VipStatusPresenter
    @Inject
    lateinit var resourceHandler: ResourceHandler
    
    /**
     * Read from the arguments in onCreate, and used only for the AVERAGE badge. If no arguments
     * are given, they stay 0 and null, and the badge then gets an empty string for the initials.
     */
    @ColorInt
    var userLevelColor: Int = 0
    var userInitials: String? = null
    
    /**
     * Only a true value makes scheduleAutoDismiss post the dismissal. The close button and
     * cancelAutoDismiss set it back to false.
     */
    var autoDismiss = false
    /**
     * Never read in this class; onActivityCreated only passes it on to the presenter.
     */
    var notifyRequired = false
    /**
     * Stays 0 until setAutoDismissDelay is called. With 0, the posted dismiss runs on the
     * handler's next pass rather than immediately.
     */
    var autoDismissDelayMs: Long = 0
    
    /**
     * Both are created in onCreate. The same dismissRunnable instance is posted and removed,
     * because removeCallbacks only matches that exact object.
     */
    lateinit var handler: Handler
    lateinit var dismissRunnable: Runnable
    
    /**
     * Kept in a field so onDestroyView can remove the exact listener instance that onViewCreated
     * added.
     */
    var layoutChangeListener: View.OnLayoutChangeListener? = null
    
    /**
     * Bound by ButterKnife and accessed with !!, so every use must fall between view binding and
     * onDestroyView. mBackground is internal because VipStatusFragmentEndListener reads it.
     */
    @BindView(R.id.vipBackground) @JvmField internal var mBackground: BackgroundView? = null
    @BindView(R.id.vipContent) @JvmField var mContent: View? = null
    @BindView(R.id.vipCloseBtn) @JvmField var mBtnClose: View? = null
    @BindView(R.id.vipMessage) @JvmField var mTvMessage: TextView? = null
    @BindView(R.id.vipBenefitsBtn) @JvmField var mBtnBenefits: View? = null
    @BindView(R.id.vipMore) @JvmField var mSvMore: FadeScrollView? = null
    @BindView(R.id.customerProgressView) @JvmField internal var customerProgressView: CustomerProgressView? = null
    
    /**
     * Created on the first benefits click and reused after that. benefitsUrl is written by each
     * showPopUp call.
     */
    var benefitsDialog: GenericWebViewDialog? = null
    var benefitsUrl: String? = null
    
    override fun currentView() = this

    override fun getContentLayoutId() = R.layout.fragment_vip_status
    
    override fun getPresenter(): Presenter<VipStatusView> = vipStatusPresenter
    
    override fun injectComponent(component: BaseComponent) {
        (component as FragmentInjectorComponent).injectVipStatusFragment(this)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // The Handler takes the looper of the thread that runs onCreate, so dismissRunnable later
        // runs on that same thread.
        handler = Handler()
        dismissRunnable = Runnable { dismiss() }
        autoDismiss = false
        
        // The keys must match the ones written by createArguments. A missing key reads back as
        // false, 0 or null.
        val args = arguments
        if (args != null) {
            autoDismiss =
                args.getBoolean("pch.apps.pchslots.ui.drop_down.vip.auto_dismiss")
            notifyRequired =
                args.getBoolean("pch.apps.pchslots.ui.drop_down.vip.notify_required")
            userLevelColor =
                args.getInt("pch.apps.pchslots.ui.drop_down.vip.user_level_color")
            userInitials =
                args.getString("pch.apps.pchslots.ui.drop_down.vip.user_initials")
        }
    }
    
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreate, so the presenter receives the flag values already read from the
        // arguments.
        vipStatusPresenter.onViewReady(autoDismiss, notifyRequired)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // keep the background as tall as the content
        layoutChangeListener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val lp = mBackground!!.layoutParams as ConstraintLayout.LayoutParams
            // Writing layoutParams back is what applies the new height. Changing lp alone would
            // not trigger a new layout of the background.
            lp.height = mContent!!.height
            mBackground!!.layoutParams = lp
        }
        // Fires on every layout pass of mContent, so the background follows the content whenever
        // its height changes.
        mContent!!.addOnLayoutChangeListener(layoutChangeListener)
        
        // The listener is cleared again in onDestroyView.
        customerProgressView!!.setOnAnimationListener(VipStatusFragmentListener(this))
        
        // One colour tints both button backgrounds. SRC_ATOP keeps each drawable's shape and alpha
        // and only replaces its colour. A button with no background is skipped.
        val color1 = ContextCompat.getColor(context!!, 2131034568)
        if (mBtnClose!!.background != null) {
            mBtnClose!!.background.setColorFilter(color1, PorterDuff.Mode.SRC_ATOP)
        }
        if (mBtnBenefits!!.background != null) {
            mBtnBenefits!!.background.setColorFilter(color1, PorterDuff.Mode.SRC_ATOP)
        }
    }
    
    override fun onDestroyView() {
        // The progress view's listeners are cleared first, so it holds no callbacks into this
        // fragment once the view is gone.
        customerProgressView!!.setOnClickListener(null)
        customerProgressView!!.setOnAnimationListener(null)
    
        mContent!!.removeOnLayoutChangeListener(layoutChangeListener)
    
        // FadeScrollView keeps its own touch and scroll-changed listeners and an indicator fader.
        // All of them are detached or stopped here, by hand.
        val scrollView = mSvMore!!
        scrollView.mScroll.setOnTouchListener(null)
        scrollView.mScroll.viewTreeObserver.removeOnScrollChangedListener(scrollView.scrollChangedListener)
        scrollView.mIndicator.setOnTouchListener(null)
        scrollView.indicatorFader.stop()
    
        // clearAndDismiss is called, and the field is then nulled, so the next benefits click
        // after the view is recreated builds a new dialog.
        if (benefitsDialog != null) {
            benefitsDialog!!.clearAndDismiss()
            benefitsDialog = null
        }
        // super runs last, because every bound view above is still used before it.
        super.onDestroyView()
    }
    
    override fun scheduleAutoDismiss() {
        // Each call posts another dismiss. removeCallbacks in cancelAutoDismiss or
        // onCloseButtonClick removes all pending posts of dismissRunnable.
        if (autoDismiss) {
            handler!!.postDelayed(dismissRunnable, autoDismissDelayMs)
        }
    }
    
    override fun cancelAutoDismiss() {
        // Clears the flag and removes any dismiss already posted.
        autoDismiss = false
        handler.removeCallbacks(dismissRunnable)
    }
    
    override fun setAutoDismissDelay(delayMs: Long) {
        // Only affects later scheduleAutoDismiss calls. A dismiss that is already posted keeps the
        // delay it was posted with.
        autoDismissDelayMs = delayMs
    }
    
    /**
     * Calls the same onContentReady that showPopUp finishes with, but without filling any views
     * first.
     */
    override fun show() = onContentReady()

    override fun hide() = dismiss()

    /**
     * If the factory returns no wrapper, or a wrapper with no dialog, nothing is shown and no
     * error is raised.
     */
    override fun showOptionDialog(title: Int, message: String, listener: () -> Unit) {
        val wrapper: ErrorWrapper? = ErrorDialogFactory.createOptionDialog(this, resourceHandler, title, message, listener)
        wrapper?.dialog?.show()
    }
    
    override fun showErrorDialogFromResource(messageResource: Int) {
        val wrapper: ErrorWrapper? = ErrorDialogFactory.createErrorDialog(this, resourceHandler, messageResource)
        wrapper?.dialog?.show()
    }
    
    /**
     * Clears the flag and the pending dismiss, the same way cancelAutoDismiss does, then hides the
     * drop-down through dropDownHost.setModalVisible(false) instead of calling dismiss().
     */
    @OnClick(R.id.vipCloseBtn) fun onCloseButtonClick() {
        autoDismiss = false
        handler!!.removeCallbacks(dismissRunnable)
        dropDownHost.setModalVisible(false)
    }
    
    @OnClick(R.id.vipBenefitsBtn) fun onBenefitsButtonClick() {
        if (benefitsDialog == null) {
            // Uses the URL stored by the last showPopUp; clicking before any pop-up opens an
            // empty page.
            benefitsDialog = GenericWebViewDialog(requireContext(), benefitsUrl ?: "", null, 0.9f, 0.9f)
        }
        // Later clicks show the same dialog again, so a URL stored by a later showPopUp is only
        // used once onDestroyView has cleared the dialog.
        benefitsDialog!!.show()
    }
    
    /**
     * Fills the ring, badge and message from the pop-up and the previous state, which the
     * transition animation starts from, then tells the controller the content is ready.
     */
    override fun showPopUp(up: VipStatusDropDownView.PopUp, currentState: VipStatusDropDownView.BadgeState, previousState: VipStatusDropDownView.BadgeState) {
    
        // Both casts require the presenter's PopUpImpl and BadgeStateImpl implementations; any
        // other implementation throws ClassCastException here and below. The bottom image's
        // enabled flag follows the pop-up's active flag.
        mBackground!!.findViewById<View>(R.id.ivBottom).isEnabled = (up as PopUpImpl).active
    
        // The ring and badge start from previousState, and currentState is not read in this
        // method. The transition animations then move the view away from this starting point.
        val progress = (previousState as BadgeStateImpl).progress
        val badgeStatus = previousState.status
        val userBadgeData: UserBadgeData
    
    
        val insideAlpha: Int
        
        // There are three cases. VIP_ELITE and VIP get fixed badges and share one alpha resource.
        // Every other status falls to the AVERAGE badge, which uses the stored initials and level
        // colour and a different alpha.
        if (badgeStatus === VipBadgeStatus.VIP_ELITE) {
            userBadgeData = UserBadgeData(2131165324, "", 0, "VIP_ELITE")
            insideAlpha = resources.getInteger(2131296257)
        } else if (badgeStatus === VipBadgeStatus.VIP) {
            userBadgeData = UserBadgeData(2131165323, "", 0, "VIP")
            insideAlpha = resources.getInteger(2131296257)
        } else {
            userBadgeData = UserBadgeData(2131165325, userInitials ?: "",
                userLevelColor, "AVERAGE")
            insideAlpha = resources.getInteger(2131296256)
        }
    
        customerProgressView!!
            .findViewById<ProgressRingView>(R.id.progressRingView)
            .setCurrentProgress(progress)
        customerProgressView!!
            .findViewById<ProgressRingView>(R.id.progressRingView)
            .setRingAlpha(insideAlpha)
    
        // Copies the progress view's maxProgress into the indicator, so the indicator and the ring
        // use the same scale.
        customerProgressView!!
            .findViewById<ProgressIndicatorView>(R.id.progressIndicator)
            .maxProgress = customerProgressView!!.maxProgress
    
        // Makes the progress view the badge's customerProgressListener. The badge flip in
        // playAccelerationAnimation reads the ring's stroke width and margin through this
        // listener, and skips the flip if it is missing.
        customerProgressView!!
            .findViewById<DropDownStatusBadge>(R.id.statusBadgeRL)
            .setCustomerProgressListener(customerProgressView!!)
    
        customerProgressView!!.findViewById<DropDownStatusBadge>(R.id.statusBadgeRL).setUpBadge(userBadgeData)
    
    
        mTvMessage!!.text = (up as PopUpImpl).message
        // The message colour switches on the same active flag that enables the bottom image.
        if ((up as PopUpImpl).active) {
            mTvMessage!!.setTextColor(ContextCompat.getColor(this.context!!, 2131034570))
        } else {
            mTvMessage!!.setTextColor(ContextCompat.getColor(this.context!!, 2131034569))
        }
        mSvMore!!.setText((up as PopUpImpl).moreText)
    
        benefitsUrl = (up as PopUpImpl).benefitsUrl
        // Called last, once every view has been filled.
        onContentReady()
    }
    
    /**
     * Only ACCELERATION_SAME_STATUS and ACCELERATION_VIP_TO_VIP_ELITE add animators. For any other
     * type the list stays empty and nothing starts.
     */
    override fun playAccelerationAnimation(type: StatusAnimationType, from: Int, to: Int) {
    
        val progressView = customerProgressView!!
    
        var to = to
    
        // keep the target progress within [0, maxProgress]
        if (to > progressView.maxProgress) {
            // Only to is clamped, never from. For example, with maxProgress 100, a to of 130
            // becomes 100 and a to of -5 becomes 0.
            to = progressView.maxProgress
        } else if (to < 0) {
            to = 0
        }
    
        val set = AnimatorSet()
        val list = ArrayList<Animator>()
    
        if (type === StatusAnimationType.ACCELERATION_SAME_STATUS) {
    
            // Fills the ring only when the target is higher. For example, from 40 and to 120 with
            // a max of 100 fills 40→100, then meets the full-ring check below.
            if (to > from) {
                list.add(
                    progressView.getBadgeFlipAnimators(from, to)
                )
            }
    
            // Reaching maxProgress adds four sets to the list in this order: highlight, reset,
            // badge flip, glow-out. The outer set plays them one after another.
            if (to == progressView.maxProgress) {
    
                val badgeAnimation = ArrayList<AnimatorSet>()
    
                // highlight the ring stroke
                val highlightRing = progressView.findViewById<ProgressRingView>(R.id.progressRingView)
                // The stroke colours move to highlightColor and the width moves from default to
                // highlight, together, over 250 ms. A double-stroke ring animates its internal and
                // external paints separately.
                val highlightSet = AnimatorSet()
                val highlightWidth = highlightRing.getStrokeWidthAnimator(
                    highlightRing.defaultStrokeWidth, highlightRing.highlightStrokeWidth, 250
                )
                if (highlightRing.isDoubleStroke) {
                    highlightSet.playTogether(
                        highlightRing.getColorAnimator(
                            highlightRing.internalStrokeColor, highlightRing.highlightColor, 250,
                            highlightRing.internalStrokePaint
                        ),
                        highlightRing.getColorAnimator(
                            highlightRing.externalStrokeColor, highlightRing.highlightColor, 250,
                            highlightRing.externalStrokePaint
                        ),
                        highlightWidth
                    )
                } else {
                    highlightSet.playTogether(
                        highlightRing.getColorAnimator(
                            highlightRing.strokeColor, highlightRing.highlightColor, 250,
                            highlightRing.strokePaint
                        ),
                        highlightWidth
                    )
                }
    
                // bring the ring stroke back to its normal look
                val resetRing = progressView.findViewById<ProgressRingView>(R.id.progressRingView)
                // This reverses the width. The colours return to the resource stroke colours, not
                // to the colours read before the highlight. A single-stroke ring uses the internal
                // stroke colour resource.
                val resetSet = AnimatorSet()
                val resetWidth = resetRing.getStrokeWidthAnimator(
                    resetRing.highlightStrokeWidth, resetRing.defaultStrokeWidth, 250
                )
                if (resetRing.isDoubleStroke) {
                    resetSet.playTogether(
                        resetRing.getColorAnimator(
                            resetRing.highlightColor,
                            ContextCompat.getColor(resetRing.mContext, UiR.color.customer_progress_view_internal_stroke),
                            250, resetRing.internalStrokePaint
                        ),
                        resetRing.getColorAnimator(
                            resetRing.highlightColor,
                            ContextCompat.getColor(resetRing.mContext, UiR.color.customer_progress_view_external_stroke),
                            250, resetRing.externalStrokePaint
                        ),
                        resetWidth
                    )
                } else {
                    resetSet.playTogether(
                        resetRing.getColorAnimator(
                            resetRing.highlightColor,
                            ContextCompat.getColor(resetRing.mContext, UiR.color.customer_progress_view_internal_stroke),
                            250, resetRing.strokePaint
                        ),
                        resetWidth
                    )
                }
    
                // shrink, flip and re-enlarge the badge
                val badge = progressView.findViewById<DropDownStatusBadge>(R.id.statusBadgeRL)
                // The set stays empty when the badge has no customerProgressListener. Otherwise
                // the steps are: padding shrinks to half the ring stroke (400 ms), two 200 ms
                // half-turns, padding to the ring margin (200 ms), then padding back to its
                // original value (300 ms) while the glow fades in. That totals 1000 ms plus the
                // longer of 300 ms or 150 ms plus glowingDurationMs.
                val badgeFlipSet = AnimatorSet()
                if (badge.customerProgressListener != null) {
                    val paddingPx = badge.paddingPx
                    val halfStrokeWidth = badge.customerProgressListener!!.getRingStrokeWidth() / 2
                    val shrink = badge.createPaddingAnimator(paddingPx, halfStrokeWidth, 400)
                    val semiRotation1 = badge.createScaleXAnimator(0f, 90f, 200)
                    // The status listener sits on the first half-turn, so it fires at the 90°
                    // point, where the badge is edge-on.
                    semiRotation1.addListener(
                        StatusTransitionAnimatorListener(badge, null)
                    )
                    val semiRotation2 = badge.createScaleXAnimator(270f, 360f, 200)
                    val ringMarginPx = badge.customerProgressListener!!.getRingMarginPx().toFloat()
                    val toMargin = badge.createPaddingAnimator(halfStrokeWidth, ringMarginPx, 200)
                    val enlargeSet = AnimatorSet()
                    val toPadding = badge.createPaddingAnimator(ringMarginPx, paddingPx, 300)
                    val glowIn = badge.createGlowAlphaAnimator(0f, 1f, badge.glowingDurationMs)
                    glowIn.startDelay = 150
                    enlargeSet.playTogether(toPadding, glowIn)
                    badgeFlipSet.playSequentially(shrink, semiRotation1, semiRotation2, toMargin, enlargeSet)
                }
    
                // fade the glow out while the ring blinks
                val glowOutSet = AnimatorSet()
                val glowOut = progressView.findViewById<DropDownStatusBadge>(R.id.statusBadgeRL)
                    .createGlowAlphaAnimator(
                        1f, 0f,
                        progressView.findViewById<DropDownStatusBadge>(R.id.statusBadgeRL).glowingDurationMs
                    )
                val blinkRing = progressView.findViewById<ProgressRingView>(R.id.progressRingView)
                val ringAlpha = blinkRing.progressAlpha
                val blinkSet = AnimatorSet()
                // The blink drops the progress alpha to 0 over 150 ms and brings it back to the
                // value it had before, over another 150 ms.
                blinkSet.playSequentially(
                    blinkRing.getAlphaAnimator(ringAlpha, 0, 150),
                    blinkRing.getAlphaAnimator(0, ringAlpha, 150)
                )
                blinkSet.addListener(CustomerProgressView.BadgeFlipListener(progressView))
                glowOutSet.playTogether(glowOut)
                glowOutSet.playTogether(blinkSet)
    
                badgeAnimation.add(highlightSet)
                badgeAnimation.add(resetSet)
                badgeAnimation.add(badgeFlipSet)
                badgeAnimation.add(glowOutSet)
    
                list.addAll(badgeAnimation)
            }
    
        } else if (type === StatusAnimationType.ACCELERATION_VIP_TO_VIP_ELITE) {
    
            // Example with from 70, to 30 and a max of 100: the ring fills 70→100, the badge flips
            // to elite, the ring grows from its minimum to its maximum size over 500 ms, snaps to
            // 0, then refills 0→30.
            val maxProgress = progressView.maxProgress
            if (maxProgress > from) {
                list.add(
                    progressView.getBadgeFlipAnimators(from, maxProgress)
                )
            }
    
            // flip the badge to VIP elite
            val badge = progressView.findViewById<DropDownStatusBadge>(R.id.statusBadgeRL)
            // This data goes to the listener on the first half-turn, which flips the badge to the
            // VIP_ELITE badge.
            val userBadgeData = UserBadgeData(2131165324, "", 0, "VIP_ELITE")
            val badge_flip_2 = AnimatorSet()
            val semiRotation1_2 = badge.createScaleXAnimator(0f, 90f, 200)
            semiRotation1_2.addListener(
                SimpleStatusTransitionAnimatorListener(
                    badge,
                    userBadgeData
                )
            )
            badge_flip_2.playSequentially(semiRotation1_2, badge.createScaleXAnimator(270f, 360f, 200))
            list.add(badge_flip_2)
    
            val scaleEnlarge = progressView
                .findViewById<ProgressRingView>(R.id.progressRingView)
                .progressSizeChangeAnimator(progressView.minProgressSize, progressView.maxProgressSize, 500)
            // AccelerationProgressListener is attached only to the size change, not to the whole
            // set.
            scaleEnlarge.addListener(CustomerProgressView.AccelerationProgressListener(progressView))
            list.add(scaleEnlarge)
    
            // A zero-length animator snaps the ring progress back to 0 before it refills from
            // 0 to the clamped target.
            list.add(
                progressView
                    .findViewById<ProgressRingView>(R.id.progressRingView)
                    .progressChangeAnimator(progressView.maxProgress, 0, 0)
            )
    
            // When to is 0, nothing refills after the snap and the ring stays at 0.
            if (to > 0) {
                list.add(
                    progressView.getBadgeFlipAnimators(0, to)
                )
            }
        }
    
        // When the list is empty (for example, same status with to not above from and below max),
        // no set starts and AccelerationCompleteListener never runs.
        if (list.size > 0) {
            set.playSequentially(list)
            set.addListener(CustomerProgressView.AccelerationCompleteListener(progressView))
            set.start()
        }
    }
    
    /**
     * Four types are handled. Any other type, or a branch that adds nothing, starts no animation
     * and leaves DecelerationCompleteListener uncalled.
     */
    override fun playDecelerationAnimation(type: StatusAnimationType, from: Int, to: Int) {
    
        val progressView = customerProgressView!!
    
        var to = to
        // keep the target progress within [0, maxProgress]
        if (to > progressView.maxProgress) {
            // to is clamped the same way as in playAccelerationAnimation; from is not clamped.
            to = progressView.maxProgress
        } else if (to < 0) {
            to = 0
        }
    
        val set = AnimatorSet()
        val list = ArrayList<Animator>()
    
        if (type === StatusAnimationType.DECELERATION_SAME_STATUS) {
    
            // Drains the ring over 1500 ms only when the target is lower. For example, 80→50
            // animates, while 50→80 adds nothing.
            if (to < from) {
                list.add(
                    progressView
                        .findViewById<ProgressRingView>(R.id.progressRingView)
                        .progressChangeAnimator(
                            from, to, 1500
                        )
                )
            }
    
        } else if (type === StatusAnimationType.DECELERATION_VIP_ELITE_TO_AVERAGE) {
    
            // to is not read in this branch, so the ring always ends at 0. The badge first becomes
            // VIP, the ring shrinks, drains again from max to 0, and then the colours and the
            // AVERAGE badge change together.
            if (from > 0) {
                list.add(
                    progressView
                        .findViewById<ProgressRingView>(R.id.progressRingView)
                        .progressChangeAnimator(
                            from, 0, 1500
                        )
                )
            }
    
            list.add(
                progressView
                    .findViewById<DropDownStatusBadge>(R.id.statusBadgeRL)
                    .getStatusTransitionAnimation(
                        UserBadgeData(2131165323, "", 0, "VIP")
                    )
            )
    
            val sizeAnimator = progressView
                .findViewById<ProgressRingView>(R.id.progressRingView)
                .progressSizeChangeAnimator(
                    progressView.maxProgressSize, progressView.minProgressSize, 500
                )
            // DecelerationProgressListener is attached only to this shrink. The ELITE_TO_VIP
            // branch attaches DecelerationStartProgressListener instead.
            sizeAnimator.addListener(CustomerProgressView.DecelerationProgressListener(progressView))
            list.add(sizeAnimator)
    
            if (progressView.maxProgress > 0) {
                list.add(
                    progressView
                        .findViewById<ProgressRingView>(R.id.progressRingView)
                        .progressChangeAnimator(
                            progressView.maxProgress, 0, 1500
                        )
                )
            }
    
            val animSet = AnimatorSet()
            // The colour change (500 ms) and the AVERAGE badge transition start together, as one
            // list entry.
            animSet.playTogether(
                progressView
                    .findViewById<ProgressRingView>(R.id.progressRingView)
                    .colorsChangeAnimator(
                        progressView.minProgressSize,
                        progressView.maxProgressSize,
                        500
                    ),
                progressView
                    .findViewById<DropDownStatusBadge>(R.id.statusBadgeRL)
                    .getStatusTransitionAnimation(
                        UserBadgeData(2131165325, userInitials ?: "", userLevelColor, "AVERAGE")
                    )
            )
            list.add(animSet)
    
        } else if (type === StatusAnimationType.DECELERATION_VIP_ELITE_TO_VIP) {
    
            // Example with from 60, to 40 and a max of 100: the ring drains 60→0, the badge
            // becomes VIP, the ring shrinks, then drains 100→40. If to equals max, nothing runs
            // after the shrink.
            if (from > 0) {
                list.add(
                    progressView
                        .findViewById<ProgressRingView>(R.id.progressRingView)
                        .progressChangeAnimator(
                            from, 0, 1500
                        )
                )
            }
    
            list.add(
                progressView
                    .findViewById<DropDownStatusBadge>(R.id.statusBadgeRL)
                    .getStatusTransitionAnimation(
                        UserBadgeData(2131165323, "", 0, "VIP")
                    )
            )
    
            val sizeAnimator = progressView
                .findViewById<ProgressRingView>(R.id.progressRingView)
                .progressSizeChangeAnimator(
                    progressView.maxProgressSize, progressView.minProgressSize, 500
                )
            sizeAnimator.addListener(CustomerProgressView.DecelerationStartProgressListener(progressView))
            list.add(sizeAnimator)
    
            if (to < progressView.maxProgress) {
                list.add(
                    progressView
                        .findViewById<ProgressRingView>(R.id.progressRingView)
                        .progressChangeAnimator(
                            progressView.maxProgress, to, 1500
                        )
                )
            }
    
        } else if (type === StatusAnimationType.DECELERATION_VIP_TO_AVERAGE) {
    
            // There is no size change in this branch. The ring drains to 0, then the colours and
            // the AVERAGE badge change together.
            if (from > 0) {
                list.add(
                    progressView
                        .findViewById<ProgressRingView>(R.id.progressRingView)
                        .progressChangeAnimator(
                            from, 0, 1500
                        )
                )
            }
    
            val animSet = AnimatorSet()
            animSet.playTogether(
                progressView
                    .findViewById<ProgressRingView>(R.id.progressRingView)
                    .colorsChangeAnimator(
                        progressView.minProgressSize,
                        progressView.maxProgressSize,
                        500
                    ),
                progressView
                    .findViewById<DropDownStatusBadge>(R.id.statusBadgeRL)
                    .getStatusTransitionAnimation(
                        UserBadgeData(2131165325, userInitials ?: "", userLevelColor, "AVERAGE")
                    )
            )
            list.add(animSet)
        }
    
        if (list.size > 0) {
            set.playSequentially(list)
            // Attached only to a non-empty set, so the listener runs once, after the last animator
            // in the list.
            set.addListener(CustomerProgressView.DecelerationCompleteListener(progressView))
    
            set.start()
        }
    }
    
    companion object {
        
        @JvmStatic
        fun createArguments(autoDismiss: Boolean, notifyRequired: Boolean, userLevelColor: Int, userInitials: String): Bundle {
            val args = Bundle()
            args.putBoolean("pch.apps.pchslots.ui.drop_down.vip.auto_dismiss", autoDismiss)
            args.putBoolean("pch.apps.pchslots.ui.drop_down.vip.notify_required", notifyRequired)
            args.putInt("pch.apps.pchslots.ui.drop_down.vip.user_level_color", userLevelColor)
            args.putString("pch.apps.pchslots.ui.drop_down.vip.user_initials", userInitials)
            return args
        }
    }
}
