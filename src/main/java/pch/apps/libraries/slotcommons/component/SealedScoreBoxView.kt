package pch.apps.libraries.slotcommons.component

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import pch.apps.libraries.slotcommons.R
import pch.apps.libraries.slotcommons.component.token_earner.TokenEarnerLayout

/**
 * A score box with a seal image at its right, and room below it (the layout's
 * tokenEarnerContainer child) for a token earner that shows the tokens collected toward a prize.
 */
class SealedScoreBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScoreBoxView(context, attrs, defStyleAttr) {

    // Set from createContentView, which runs from the superclass init, so it has no initializer.
    private lateinit var sealView: ImageView
    /**
     * Initialized after the superclass init, so it is null while createContentView runs. Entries
     * are kept for the life of this view, and nothing clears them.
     */
    private val viewCache: HashMap<Int, View> = hashMapOf()

    override fun createContentView(attrs: AttributeSet?): View {
        val content = RelativeLayout(context)
        content.layoutParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The super call builds and assigns scoreView, which configure and setScore rely on, even
        // though this override returns its own container.
        content.addView(super.createContentView(attrs))

        // The seal is a square as tall as the big score height, the same dimension configure(true)
        // scales the text from.
        val sealSize = resources.getDimensionPixelSize(R.dimen.slot_machine_component_box_titled_view_score_big_height)
        sealView = ImageView(context)
        sealView.layoutParams = RelativeLayout.LayoutParams(sealSize, sealSize).apply {
            addRule(RelativeLayout.ALIGN_PARENT_END)
            addRule(RelativeLayout.CENTER_VERTICAL)
        }
        // Hidden until setSealImage gives it an image.
        sealView.visibility = View.GONE
        content.addView(sealView)
        return content
    }

    /**
     * With bigScore the score is drawn as tall as the seal; otherwise at the average score size.
     */
    fun configure(bigScore: Boolean) {
        val size = if (bigScore) {
            // Example: a big score height of 40 px gives a 30 px text size.
            resources.getDimension(R.dimen.slot_machine_component_box_titled_view_score_big_height) * 0.75f
        } else {
            resources.getDimension(R.dimen.slot_machine_component_box_titled_view_score_average)
        }
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    /**
     * Nothing in this class hides the seal again once it is shown.
     */
    fun setSealImage(@DrawableRes resId: Int) {
        sealView.setImageResource(resId)
        sealView.visibility = View.VISIBLE
    }

    /**
     * Adds delta tokens to the token earner in tokenEarnerContainer (created there on first use),
     * counting toward maxTokens; message is what the earner's pop-up says the tokens are for.
     */
    fun updateTokens(delta: Int, maxTokens: Int, message: String) {
        // A missing container, or one that is not a ViewGroup, makes this throw.
        val container = findChildView(R.id.tokenEarnerContainer) as ViewGroup
        var earner: TokenEarnerLayout? = null
        // If several TokenEarnerLayout children exist, the last one is used and the others are
        // left as they are.
        for (i in 0 until container.childCount) {
            (container.getChildAt(i) as? TokenEarnerLayout)?.let { earner = it }
        }
        // On first use a new earner is added, so the count starts from whatever tokens a new
        // TokenEarnerLayout reports.
        val tokenEarner = earner ?: TokenEarnerLayout(context, null).also {
            container.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // Tokens accumulate: 3 held with a delta of 2 binds 5. No clamping to maxTokens happens
        // here.
        tokenEarner.bindTokens(maxTokens, tokenEarner.tokens + delta, message)
    }

    /**
     * findViewById with the result kept per id.
     */
    fun findChildView(id: Int): View = viewCache[id] ?: findViewById<View>(id).also { viewCache[id] = it }
}
