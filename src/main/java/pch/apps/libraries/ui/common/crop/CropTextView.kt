/*
 * A text view that draws its background and text into an offscreen bitmap and hands that bitmap to
 * an observer after each draw. The background setters store a color or drawable without applying
 * it. When the size changes, onLayout allocates the output bitmap and canvas and pre-renders the
 * background into its own bitmap. onDraw clears the output, copies the background in, lets the
 * text view draw its text onto the output canvas, and passes the bitmap to the observer.
 */
package pch.apps.libraries.ui.common.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.widget.TextViewCompat

class CropTextView(context: Context, attributeSet: AttributeSet?) : AppCompatTextView(context, attributeSet), CropView{


    private var backgroundColor: Int? = null
    private var backgroundDrawable: Drawable? = null

    private var backgroundBitmap: Bitmap? = null
    private var cropBitmap: Bitmap? = null

    private var cropCanvas: Canvas? = null

    private var bitmapObserver: (bitmap: Bitmap) -> Unit = {}
    private var viewWidth = 0
    private var viewHeight = 0

    init {
        setWillNotDraw(false)
        // Uniform auto-size scales the text to fit the view bounds in both directions, using
        // default minimum, maximum and step sizes.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
    }

    override fun onDraw(canvas: Canvas) {
        backgroundBitmap?.also {myBackgroundBitmap ->
            cropCanvas?.also {myCropCanvas->
                // Cleared first, so a transparent background leaves none of the last text behind.
                myCropCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                myCropCanvas.drawBitmap(myBackgroundBitmap, 0f, 0f,null)
            }

        }
        // The text goes onto the offscreen canvas, not the one passed in; before the first sized
        // layout there is no canvas, so no text is drawn.
        cropCanvas?.also { super.onDraw(it) }

        cropBitmap?.also(bitmapObserver)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if(width > 0 && height > 0){
            // Rebuild happens when the width or the height differs from the previous rebuild.
            if((viewWidth != width) || (viewHeight != height)){
                viewWidth = width
                viewHeight = height

                // Each size change allocates two new width by height ARGB_8888 bitmaps at 4 bytes
                // a pixel, for example about 4 MB each for 1000 by 1000.
                cropBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
                    .copy(Bitmap.Config.ARGB_8888, true)

                cropCanvas = cropBitmap?.let{myAdBitmap ->
                    Canvas(myAdBitmap).apply {
                        drawColor(Color.TRANSPARENT)
                    }
                }

                backgroundBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
                    .copy(Bitmap.Config.ARGB_8888, true)

                backgroundBitmap?.also {myBackgroundBitmap ->
                    val canvas = Canvas(myBackgroundBitmap)
                    backgroundColor?.also {myColor ->
                        canvas.drawColor(myColor)
                    } ?: canvas.drawColor(Color.TRANSPARENT)

                    // The drawable is rasterised at the view size over the color, or over
                    // transparency when no color is set.
                    backgroundDrawable?.also {myDrawable ->
                        canvas.drawBitmap(myDrawable.toBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888), 0f, 0f, null)
                    }
                }

                invalidate()
            }
        }

    }

    override fun setBackground(drawable: Drawable?) {
        backgroundDrawable = drawable
    }

    override fun setBackgroundColor(color: Int) {
        backgroundColor = color
    }

    override fun setBackgroundResource(resid: Int) {
        backgroundDrawable = ContextCompat.getDrawable(context, resid)
    }

    /**
     * Delivers the current bitmap at once if one exists, then again after every draw.
     */
    override fun setBitmapToCropObserver(onBitmapUpdate: (bitmap: Bitmap) -> Unit) {

        this.bitmapObserver = onBitmapUpdate
        cropBitmap?.also(onBitmapUpdate)
    }
}
