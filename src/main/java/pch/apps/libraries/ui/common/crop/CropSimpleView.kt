/*
 * Renders the view's background and its default View drawing into an offscreen bitmap instead of
 * the screen, then passes that bitmap to an observer callback. The background setters only store a
 * color or drawable. When the size changes, onLayout allocates the output bitmap with its canvas
 * and paints the color, then the drawable, into a separate background bitmap. Each onDraw copies
 * that background onto the output canvas, lets View draw into it, and hands the result to the
 * observer. The setters rebuild nothing, so a background set after the last size change appears
 * only at the next one.
 */
package pch.apps.libraries.ui.common.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

class CropSimpleView(context: Context?, attributeSet: AttributeSet?) : View(context, attributeSet), CropView{

    private var backgroundColor: Int? = null
    private var backgroundDrawable: Drawable? = null

    private var backgroundBitmap: Bitmap? = null
    private var cropBitmap: Bitmap? = null

    private var cropCanvas: Canvas? = null

    private var bitmapObserver: (bitmap: Bitmap) -> Unit = {}
    private var viewWidth = 0
    private var viewHeight = 0


    init {
        // Without this flag View may skip onDraw, and the bitmap would never reach the observer.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        backgroundBitmap?.also {myBackgroundBitmap ->
            cropCanvas?.also {myCropCanvas ->
                myCropCanvas.drawBitmap(myBackgroundBitmap, 0f, 0f,null)

            }
        }
        super.onDraw(cropCanvas)

        // Runs on every draw, so the observer gets the same bitmap object again after each redraw
        // until a size change replaces it.
        cropBitmap?.also(bitmapObserver)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if(width > 0 && height > 0){
            // Buffers are rebuilt only when width or height differs from the last rebuild.
            if((viewWidth != width) || (viewHeight != height)){
                viewWidth = width
                viewHeight = height

                // The copy made with isMutable true gives a bitmap that a Canvas can draw into.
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
                    // A null color falls back to transparent, and the drawable, if set, is scaled
                    // to the view size and drawn over it.
                    backgroundColor?.also {myColor ->
                        canvas.drawColor(myColor)
                    } ?: canvas.drawColor(Color.TRANSPARENT)

                    backgroundDrawable?.also {myDrawable ->
                        canvas.drawBitmap(myDrawable.toBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888), 0f, 0f, null)
                    }
                }

                invalidate()
            }
        }
    }

    /**
     * The drawable is only stored here, not passed to View, and takes effect at the next buffer
     * rebuild.
     */
    override fun setBackground(drawable: Drawable?) {
        backgroundDrawable = drawable
    }

    override fun setBackgroundColor(color: Int) {
        backgroundColor = color
    }

    override fun setBackgroundResource(resid: Int) {
        backgroundDrawable = ContextCompat.getDrawable(context, resid)
    }

    override fun setBitmapToCropObserver(onBitmapUpdate: (bitmap: Bitmap) -> Unit) {

        this.bitmapObserver = onBitmapUpdate
        cropBitmap?.also(onBitmapUpdate)
    }
}
