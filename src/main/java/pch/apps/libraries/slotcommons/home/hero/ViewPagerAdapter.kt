/*
 * Supplies the pages of the looping banner pager, with each url repeated 100 times. Each page
 * inflates a banner layout and loads its image with Picasso into a Target. When a bitmap has a
 * larger height-to-width ratio than any loaded before, ratio grows and the layout observer is
 * notified so the host can resize the pager. The header text shows only on pages that display the
 * first url.
 */
package pch.apps.libraries.slotcommons.home.hero

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import pch.apps.libraries.slotcommons.R
import timber.log.Timber

class ViewPagerAdapter(headerText: String, val urls: List<String>, layoutObserver: LayoutObserver) : PagerAdapter() {
    private val headerText: String = headerText
    /**
     * Holds height divided by width. It stays 0 until the first load and never shrinks.
     */
    var ratio = 0f // The max of the overall set of images loaded.
    private var layoutObserver: LayoutObserver? = layoutObserver
    /**
     * Keeps each Target referenced while its load runs, since Picasso holds targets only weakly.
     * Each target removes itself on success or failure.
     */
    private val pendingTargets: MutableList<Target> = ArrayList()

    override fun destroyItem(container: ViewGroup, position: Int, someObject: Any) {
        container.removeView(someObject as View)
    }

    // The images are repeated so the pager can loop
    override fun getCount(): Int {
        // For example, 3 urls give 300 pages, and no urls give 0.
        return urls.size * 100
    }

    @Suppress("NAME_SHADOWING")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (position < 0 || urls.isEmpty()) {
            // No view is added here, so isViewFromObject never matches this object.
            return Unit
        }
        val context = container.context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.slots_home_page_hero_item, null)
        val banner = view.findViewById<View>(R.id.banner) as ImageView
        // With 3 urls, page 205 shows url 1.
        val bannerUrl = urls[position % urls.size]
        val target: Target = object : Target {
            override fun onBitmapFailed(errorDrawable: Drawable?) {
                Timber.d("Bitmap load failed!")
                pendingTargets.remove(this)
            }

            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                // For example, a 1080 by 540 bitmap gives 0.5.
                val ratio = bitmap.height.toFloat() / bitmap.width
                if (ratio > this@ViewPagerAdapter.ratio) {
                    val text = "Updating ratio...\nPrevious: " + this@ViewPagerAdapter.ratio + "\nCurrent: " + ratio
                    Timber.d(text)
                    this@ViewPagerAdapter.ratio = ratio
                    if (layoutObserver != null) {
                        layoutObserver!!.onLayoutChanged()
                    }
                }
                banner.setImageBitmap(bitmap)
                pendingTargets.remove(this)
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        }
        pendingTargets.add(target)
        val picasso = Picasso.with(banner.context)
        picasso.load(bannerUrl).into(target)
        // True on pages 0, 3, 6 and so on when there are 3 urls.
        if (position % urls.size == 0) {
            if (!TextUtils.isEmpty(headerText)) {
                val header = view.findViewById<View>(R.id.header) as TextView
                header.text = headerText
            }
        }
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, someObject: Any): Boolean {
        // Each page object is its inflated view itself.
        return view == someObject
    }

    interface LayoutObserver {
        fun onLayoutChanged()
    }

}
