/*
 * Builds the content of a titled box: two score columns stacked vertically with a thin gray
 * divider between them, where the lower column is either static text or a TopScorersFlipView that
 * cycles through scoreboard entries. createContentView reads the XML attributes, which fixes
 * useAnimation and scoreColor, and then assembles the views through createHeaderView and
 * createScoreColumn. Every child view gets a fixed id, and the setters and the animator find these
 * views again through findViewById-backed properties rather than stored references.
 * showMultipleScores can switch a static lower column to a flip view after construction, and
 * createScoreAnimator reads useAnimation to choose which lower view to slide.
 */
package pch.apps.libraries.slotcommons.component

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat

import java.util.Date

import pch.apps.libraries.slotcommons.R

import pch.apps.libraries.ui.widgets.animations.Animators

class DoubleScoreBoxView(context: Context, attrs: AttributeSet?) : BoxTitledView(context,
    attrs, 0) {

    /**
     * Resolved once at construction and used as the fallback when there are no attrs or the
     * scoreColor attribute is not set.
     */
    @ColorInt
    private val defaultScoreColor: Int = ContextCompat.getColor(context, R.color.ui_orange_peel)

    /**
     * Applied to score text views as they are built, and passed to the flip view on each setup
     * call.
     */
    @ColorInt
    private var scoreColor: Int = defaultScoreColor

    /**
     * True when the lower column is a flip view. It comes from the use_animation attribute,
     * showMultipleScores switches it to true, and it decides which view createScoreAnimator
     * slides.
     */
    private var useAnimation: Boolean = false

    init {
        initView()
    }

    override fun createContentView(attrs: AttributeSet?): View {
        var firstScore = ""
        var firstFooter = ""
        var secondScore = ""
        var secondFooter = ""
        var firstScoreTextSize = 0
        var firstHeaderTextSize = 0
        var firstFooterTextSize = 0
        var secondScoreTextSize = 0
        var secondHeaderTextSize = 0
        var secondFooterTextSize = 0
        var firstHeader = ""
        var secondHeader = ""
        // Reset here so a layout without the attribute, or with no attrs at all, gets a static
        // lower column.
        useAnimation = false

        // With no attrs, every string stays empty, every text size stays 0 and the color keeps its
        // default.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.DoubleScoreBoxView, 0, 0
            )
            try {
                useAnimation = typedArray.getBoolean(
                    R.styleable.DoubleScoreBoxView_use_animation,
                    useAnimation
                )
                firstHeader = typedArray.getString(R.styleable.DoubleScoreBoxView_first_header) ?: ""
                firstScore = typedArray.getString(R.styleable.DoubleScoreBoxView_first_score) ?: ""
                firstFooter = typedArray.getString(R.styleable.DoubleScoreBoxView_first_footer) ?: ""
                secondHeader =
                    typedArray.getString(R.styleable.DoubleScoreBoxView_second_header) ?: ""
                secondScore = typedArray.getString(R.styleable.DoubleScoreBoxView_second_score) ?: ""
                secondFooter =
                    typedArray.getString(R.styleable.DoubleScoreBoxView_second_footer) ?: ""

                // Sizes are in pixels. The fallback dimension is truncated by toInt, so a 14.6px
                // resource default becomes 14.
                firstHeaderTextSize = typedArray.getDimensionPixelSize(
                    R.styleable.DoubleScoreBoxView_first_header_text_size,
                    resources.getDimension(R.dimen.slot_machine_component_box_titled_view_subtitle)
                        .toInt()
                )
                firstScoreTextSize = typedArray.getDimensionPixelSize(
                    R.styleable.DoubleScoreBoxView_first_score_text_size,
                    resources.getDimension(R.dimen.slot_machine_component_box_titled_view_score_average)
                        .toInt()
                )
                firstFooterTextSize = typedArray.getDimensionPixelSize(
                    R.styleable.DoubleScoreBoxView_first_footer_text_size,
                    resources.getDimension(R.dimen.slot_machine_component_box_titled_view_subtitle)
                        .toInt()
                )

                secondHeaderTextSize = typedArray.getDimensionPixelSize(
                    R.styleable.DoubleScoreBoxView_second_header_text_size,
                    resources.getDimension(R.dimen.slot_machine_component_box_titled_view_subtitle)
                        .toInt()
                )
                secondScoreTextSize = typedArray.getDimensionPixelSize(
                    R.styleable.DoubleScoreBoxView_second_score_text_size,
                    resources.getDimension(R.dimen.slot_machine_component_box_titled_view_score_average)
                        .toInt()
                )
                secondFooterTextSize = typedArray.getDimensionPixelSize(
                    R.styleable.DoubleScoreBoxView_second_footer_text_size,
                    resources.getDimension(R.dimen.slot_machine_component_box_titled_view_subtitle)
                        .toInt()
                )

                // Must be read before the columns below are built, because createScoreColumn
                // paints the score text with scoreColor at creation time.
                scoreColor = typedArray.getColor(R.styleable.DoubleScoreBoxView_scoreColor, defaultScoreColor)
            } finally {
                // Recycled in finally so the typed array is released even if an attribute read
                // throws.
                typedArray.recycle()
            }
        }

        val firstContainer = LinearLayout(context)
        firstContainer.layoutParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        firstContainer.orientation = LinearLayout.VERTICAL
        // Bottom padding only; the top spacing of each column comes from createHeaderView.
        firstContainer.setPadding(
            0,
            0,
            0,
            resources.getDimensionPixelOffset(R.dimen.view_5dp)
        )

        val firstView = createScoreColumn(
            R.id.first_header, firstHeader, firstHeaderTextSize,
            R.id.first_score, firstScore, firstScoreTextSize,
            R.id.first_footer, firstFooter, firstFooterTextSize
        )
        firstContainer.addView(firstView)

        val divider = View(context)
        val borderSize =
            resources.getDimensionPixelSize(R.dimen.slot_machine_component_box_titled_view_border)

        // A horizontal line borderSize pixels tall, inset on both sides by the box padding.
        val dividerParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            borderSize
        )
        val padding =
            resources.getDimensionPixelSize(R.dimen.slot_machine_component_box_titled_view_padding)
        dividerParams.leftMargin = padding
        dividerParams.rightMargin = padding
        divider.layoutParams = dividerParams
        divider.setBackgroundColor(grayColor)

        firstContainer.addView(divider)

        // In the animated branch only the second header text and the header and score sizes are
        // used; the second score, footer and footer size attributes are ignored.
        if (useAnimation) {
            val headerView = createHeaderView(R.id.second_header, secondHeader, secondHeaderTextSize)
            val animatedScore = TopScorersFlipView(context)
            // This id is how mAnimatedScore, and through it the setters and startFlipAnimation,
            // find the flip view later.
            animatedScore.id = R.id.animated_score
            animatedScore.setTextSizes(secondHeaderTextSize, secondScoreTextSize)
            val layoutParams =
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            animatedScore.layoutParams = layoutParams
            animatedScore.gravity = Gravity.CENTER
            headerView.addView(animatedScore)
            firstContainer.addView(headerView)
        } else {
            val secondView = createScoreColumn(
                R.id.second_header, secondHeader, secondHeaderTextSize,
                R.id.second_score, secondScore, secondScoreTextSize,
                R.id.second_footer, secondFooter, secondFooterTextSize
            )
            firstContainer.addView(secondView)
        }

        // Children in order: first column, divider, second column.
        return firstContainer
    }

    /**
     * Resolved on every read and used for the divider, the headers and the footers.
     */
    private val grayColor: Int
        @ColorInt
        get() = ContextCompat.getColor(context, R.color.slots_machine_gray)

    /**
     * Builds one column: the header from createHeaderView, then the colored score, then the gray
     * footer, all centered with sizes in pixels. An empty score leaves its view visible with no
     * text so the column keeps its height, while an empty header or footer is set to GONE.
     */
    fun createScoreColumn(
        @IdRes headerViewId: Int,
        header: String?,
        headerTextSize: Int,
        @IdRes scoreViewId: Int,
        score: String?,
        scoreTextSize: Int,
        @IdRes footerViewId: Int,
        footer: String?,
        footerTextSize: Int
    ): View {

        val parent = createHeaderView(headerViewId, header, headerTextSize)

        val scoreView = TextView(context)
        scoreView.id = scoreViewId
        scoreView.layoutParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        scoreView.gravity = Gravity.CENTER
        scoreView.setTextColor(scoreColor)
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scoreTextSize.toFloat())
        if (!TextUtils.isEmpty(score)) {
            scoreView.text = score
        }
        parent.addView(scoreView)

        val footerView = TextView(context)
        footerView.id = footerViewId
        val footerLayout =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The negative_3dp margin draws the footer up against the score.
        footerLayout.topMargin = resources.getDimensionPixelOffset(R.dimen.negative_3dp)
        footerView.layoutParams = footerLayout
        footerView.gravity = Gravity.CENTER
        footerView.setTextColor(grayColor)
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, footerTextSize.toFloat())
        if (!TextUtils.isEmpty(footer)) {
            footerView.text = footer
        } else {
            footerView.visibility = View.GONE
        }
        parent.addView(footerView)

        return parent
    }

    /**
     * Slides both score views horizontally into place together. Each starts offset by its own
     * width, to the left when isAscending and to the right otherwise, reaches 0 at 70% of the run,
     * overshoots by the 10dp bias to the same side at 80%, and settles at 0. For a 200px view with
     * a 30px bias and isAscending true, translationX goes -200, 0, -30, 0. Widths are read at call
     * time, so before layout the start offset is 0 and only the overshoot remains.
     */
    fun createScoreAnimator(
        delay: Long, duration: Long, isAscending: Boolean
    ): Animator {
        val animatorSet: AnimatorSet = Animators.createAnimatorSet(
            duration.toLong()
        )

        val ANIMATION_BIAS = resources.getDimensionPixelOffset(R.dimen.view_10dp)
        // Throws if the first score view is not present.
        val firstScoreView = mFirstScore!!
        val xPoints = arrayOf(
            Keyframe.ofFloat(0f, (if (isAscending) (-1 * firstScoreView.width) else firstScoreView.width).toFloat()),
                Keyframe.ofFloat(0.7f, 0f),
                Keyframe.ofFloat(
                    0.8f,
                    (if (isAscending) -1 * ANIMATION_BIAS else ANIMATION_BIAS).toFloat()
                ),
                Keyframe.ofFloat(1f, 0f)
        )
        val animation =
            ObjectAnimator.ofPropertyValuesHolder(
                firstScoreView, PropertyValuesHolder.ofKeyframe(
                    View.TRANSLATION_X,
                    *xPoints
                )
            )
        animation.startDelay = delay
        // Both animators carry the same delay and are added with no ordering between them, so they
        // start together.
        animatorSet.playTogether(animation)

        var secondScoreView: View? = null
        // When the lower column flips, the flip view's current score text is animated. Both !!
        // throw if the flip view or its current text is absent.
        secondScoreView = if (useAnimation) {
            mAnimatedScore!!.currentScoreTextView!!
        } else {
            mSecondScore!!
        }

        val xPoints2 = arrayOf(
            Keyframe.ofFloat(0f, (if (isAscending) (-1 * secondScoreView.width) else secondScoreView.width).toFloat()),
                Keyframe.ofFloat(0.7f, 0f),
                Keyframe.ofFloat(
                    0.8f,
                    (if (isAscending) -1 * ANIMATION_BIAS else ANIMATION_BIAS).toFloat()
                ),
                Keyframe.ofFloat(1f, 0f)
        )
        val animation2 =
            ObjectAnimator.ofPropertyValuesHolder(
                secondScoreView,
                PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, *xPoints2)
            )
        animation2.startDelay = delay
        animatorSet.playTogether(animation2)

        return animatorSet
    }

    /**
     * Creates the vertical container that begins each column, holding only the header; callers
     * append the score, footer or flip view. It has 5dp top padding, and the header's negative_5dp
     * bottom margin pulls the next child closer. An empty or null header is GONE, so the next
     * child moves to the top.
     */
    fun createHeaderView(
        @IdRes viewId: Int,
        header: String?,
        textSize: Int
    ): LinearLayout {

        val parent = LinearLayout(context)
        parent.layoutParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        parent.orientation = LinearLayout.VERTICAL
        parent.setPadding(
            0,
            resources.getDimensionPixelOffset(R.dimen.view_5dp),
            0,
            0
        )

        val headerView = TextView(context)
        headerView.id = viewId
        val headerLayout =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        headerLayout.bottomMargin = resources.getDimensionPixelOffset(R.dimen.negative_5dp)
        headerView.layoutParams = headerLayout
        headerView.gravity = Gravity.CENTER
        headerView.setTextColor(grayColor)
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        if (!TextUtils.isEmpty(header)) {
            headerView.text = header
        } else {
            headerView.visibility = View.GONE
        }
        parent.addView(headerView)

        return parent

    }

    /**
     * Sets the lower header and hands the entries to the flip view. With a static lower column no
     * flip view is found, so only the header changes. The score color is reapplied after setup.
     */
    fun setSecondScoreboard(header: String, data: List<ScoreboardItem>) {
        setTextOrHide(mSecondHeader, header)
        mAnimatedScore?.setup(data)
        mAnimatedScore?.setScoreColor(scoreColor)
    }

    /**
     * Each empty value hides its view rather than leaving a blank line.
     */
    fun setFirstScoreboard(header: String, score: String, footer: String) {
        setTextOrHide(mFirstHeader, header)
        setTextOrHide(mFirstScore, score)
        setTextOrHide(mFirstFooter, footer)
    }

    /**
     * Null or empty text hides the view with GONE, and anything else shows it. The view must not
     * be null, because both branches dereference it with !!.
     */
    fun setTextOrHide(view: TextView?, text: String?) {
        if (!TextUtils.isEmpty(text)) {
            view!!.text = text
            view.visibility = VISIBLE
        } else {
            view!!.visibility = GONE
        }
    }

    /**
     * Enables flipping, then starts it from firstTime at flipInterval. Both calls are skipped when
     * the lower column is static.
     */
    fun startFlipAnimation(firstTime: Date, flipInterval: Long) {
        mAnimatedScore?.setAnimationEnabled(true)
        mAnimatedScore?.startFlipping(firstTime, flipInterval)
    }

    /**
     * Switches the second column to flipping through several scorers: its score and footer give
     * way to a flip view of the same text sizes. Does nothing when the column already flips.
     */
    fun showMultipleScores() {
        if (useAnimation) return
        val scoreView = mSecondScore ?: return
        val column = scoreView.parent as ViewGroup
        val animatedScore = TopScorersFlipView(context)
        animatedScore.id = R.id.animated_score
        // TextView.textSize is in pixels, matching the pixel sizes passed to setTextSizes in
        // createContentView. Truncation turns 42.5px into 42, and a missing header gives 0.
        animatedScore.setTextSizes(mSecondHeader?.textSize?.toInt() ?: 0, scoreView.textSize.toInt())
        animatedScore.layoutParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        animatedScore.gravity = Gravity.CENTER
        scoreView.visibility = GONE
        mSecondFooter?.visibility = GONE
        // Inserted directly after the hidden score view so it appears in that place beneath the
        // header.
        column.addView(animatedScore, column.indexOfChild(scoreView) + 1)
        // From here on, createScoreAnimator slides the flip view, and setAnimatedScore and
        // setSecondScoreboard reach it by id.
        useAnimation = true
    }

    /**
     * Same as setSecondScoreboard but leaves the header unchanged.
     */
    fun setAnimatedScore(data: List<ScoreboardItem>) {
        mAnimatedScore?.setup(data)
        mAnimatedScore?.setScoreColor(scoreColor)
    }

    fun setFirstScore(score: String) {
        setTextOrHide(mFirstScore, score)
    }

    /**
     * Each property below looks up its view by id on every read. It therefore sees views added
     * later, such as the flip view from showMultipleScores, and returns null when that id is
     * absent.
     */
    private val mAnimatedScore: TopScorersFlipView?
        get() = findViewById(R.id.animated_score)

    private val mFirstHeader: TextView?
        get() = findViewById(R.id.first_header)

    private val mFirstScore: TextView?
        get() = findViewById(R.id.first_score)

    private val mFirstFooter: TextView?
        get() = findViewById(R.id.first_footer)

    private val mSecondHeader: TextView?
        get() = findViewById(R.id.second_header)

    private val mSecondScore: TextView?
        get() = findViewById(R.id.second_score)

    private val mSecondFooter: TextView?
        get() = findViewById(R.id.second_footer)
}
