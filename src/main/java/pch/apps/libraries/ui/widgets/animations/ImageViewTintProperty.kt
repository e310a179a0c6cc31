/*
 * Animates an ImageView's colour filter as an int tint property. Because the view doesn't report
 * the colour it was given, each value set is kept in a map with weak keys, so views can still be
 * garbage-collected.
 */
package pch.apps.libraries.ui.widgets.animations

import android.graphics.Paint
import android.util.Property
import android.widget.ImageView
import java.util.WeakHashMap

object ImageViewTintProperty : Property<ImageView, Int>(Int::class.java, "tint") {

    private val tints = WeakHashMap<ImageView, Int>()

    override fun get(`object`: ImageView): Int{
        val colorGet = Paint()
        colorGet.colorFilter = `object`.colorFilter
        return tints[`object`] ?: colorGet.color
    }

    override fun set(imageView: ImageView, value: Int) {
        tints[imageView] = value
        imageView.setColorFilter(value)
    }

}
