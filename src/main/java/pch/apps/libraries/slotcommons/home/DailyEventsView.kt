package pch.apps.libraries.slotcommons.home

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import pch.apps.libraries.slotcommons.R

/**
 * Inflates the daily-events layout, between a separator line above and one below, and shows the
 * banner chosen by setupBanner in the layout's image.
 */
class DailyEventsView(context: Context, attrs : AttributeSet?) : FrameLayout(context, attrs) {

    private val separators: List<View>
    private var bannerUrl: String? = null

    init {
        inflate(context, R.layout.slots_home_page_daily_events_view, this)

        val lineHeight = resources.getDimensionPixelSize(R.dimen.slot_machine_component_box_titled_view_border)
        separators = listOf(Gravity.TOP, Gravity.BOTTOM).map { gravity ->
            View(context).apply {
                setBackgroundColor(ContextCompat.getColor(context, R.color.slots_machine_gray))
                layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight, gravity)
            }
        }
        separators.forEach { addView(it) }
    }

    /**
     * Picks the banner: the event banner when there is one, else the home banner of the given
     * round (zero-based; the last one for later rounds), else the multi-match banner. Image paths
     * are relative to baseUrl.
     */
    fun setupBanner(baseUrl: String?, eventBanner: String?, round: Int, homeBanners: List<String>?, multiMatchBanner: String?) {
        val banner = when {
            !TextUtils.isEmpty(eventBanner) -> eventBanner
            !homeBanners.isNullOrEmpty() -> homeBanners[round.coerceIn(0, homeBanners.size - 1)]
            else -> multiMatchBanner
        }
        bannerUrl = if (TextUtils.isEmpty(banner)) null else (baseUrl ?: "") + banner
    }

    fun hideSeparators() {
        separators.forEach { it.visibility = View.GONE }
    }

    /**
     * Loads the chosen banner into the image; without one the image is hidden.
     */
    fun fillBannerImage() {
        val image = findBannerImage(this) ?: return
        val url = bannerUrl
        if (url == null) {
            image.visibility = View.GONE
        } else {
            image.visibility = View.VISIBLE
            Picasso.with(context).load(url).into(image)
        }
    }

    private fun findBannerImage(group: ViewGroup): ImageView? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is ImageView) return child
            if (child is ViewGroup) findBannerImage(child)?.let { return it }
        }
        return null
    }
}
