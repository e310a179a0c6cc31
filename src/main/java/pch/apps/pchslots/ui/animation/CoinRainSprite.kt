package pch.apps.pchslots.ui.animation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point

import pch.apps.libraries.ui.utils.exception.BitmapNotCreatedException
import pch.apps.libraries.ui.utils.exception.SpriteNotLoadedException
import pch.apps.libraries.ui.widgets.animations.CoreSprite

import timber.log.Timber

/**
 * Animatable sprite whose frames are decoded from drawable resources.
 */
class CoinRainSprite(context: Context, fps: Int, bufferSize: Int, size: Point) : CoreSprite<Int, Int>(context, fps, bufferSize) {

    interface OnFinishListener {
        fun onFinish()
    }

    var onFinishListener: OnFinishListener? = null


    init {
        mSize = size
    }

    override fun release() {
        super.release()
        onFinishListener = null
    }

    fun getSpriteSize(): Point {
        return mSize
    }

    /**
     * Frames decode at the sprite's width with the file's aspect ratio. The first decode's sample
     * size is kept in sequenceIndex so that later frames decoded into a reused bitmap use the same
     * scale.
     */
    override fun renderFrame(frameIndex: Int, inBitmap: Bitmap?): Bitmap {
        val bitmap: Bitmap?
        val options: BitmapFactory.Options
        val drawableFileName = mImageSource[frameIndex]
        val bitmapValues = ArrayList<Any>()

        val resources = resources
        val resId = drawableFileName
        val reqDimens = mSize


        // If a bitmap was supplied and its config is known, it is reused through options.inBitmap;
        // otherwise the bitmap is ignored and a new bitmap is created.
        if (inBitmap != null && inBitmap.config != null) {

            // options.inBitmap provides the bitmap with a memory buffer which is reused so a new bitmap is not allocated.
            // inBitmap should speed up rendering by reusing bitmap memory of bitmap already allocated

            options = BitmapFactory.Options()
            options.inMutable = true
            options.inJustDecodeBounds = false
            options.inScaled = false
            options.inBitmap = inBitmap
            // The sample size comes from the first full decode (line 134). BitmapFactory treats
            // any value below 1 as 1, so a reuse decode that runs before it is set gets full
            // resolution.
            options.inSampleSize = sequenceIndex

        } else {
            inBitmap?.let { Timber.d("placeholder config null, ignoring the memholder, creating bitmap from scratch!") }

            options = BitmapFactory.Options()

            // testing the constraints of the image file so we can request an appropriate sampleSize
            options.inJustDecodeBounds = true
            options.inScaled = false

            // With inJustDecodeBounds set, this only fills outWidth and outHeight and returns no
            // pixels.
            BitmapFactory.decodeResource(resources, resId, options)
            options.inJustDecodeBounds = false

            val height: Int
            val width: Int

            val imageHeight = options.outHeight
            val imageWidth  = options.outWidth

            val requestedWidth  = reqDimens.x
            // Scales height to keep the aspect ratio, e.g. a 400x600 file at width 200 gives
            // 600*200/400 = 300. A file width of 0 makes this integer division throw
            // ArithmeticException.
            val requestedHeight = imageHeight * requestedWidth / imageWidth

            reqDimens.set(requestedWidth, requestedHeight)

            width  = reqDimens.x
            height = requestedHeight

            // Now we setup the options for renderFrame to be used with BitmapFactory.decodeResource() method
            // using sampling (options.inSampleSize) as a way to alter the resolution of the image.  The bigger the smaller in size.
            // Set to 1 by default, calculate the sampleSize as a factor of 2 and make sure after dividing that we are not going
            // below the requested image dimensions.
            var inSampleSize = 1

            if (imageHeight > height || imageWidth > width) {

                val halfHeight = imageHeight / 2
                val halfWidth  = imageWidth / 2

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while ((halfHeight / inSampleSize) >= height &&
                       (halfWidth / inSampleSize) >= width) {

                    // Example: an 800x800 file at 100x100 gives halves of 400. The checks 400, 200
                    // and 100 against 100 pass, then 50 fails, so the result is 8 and the decode
                    // is 100x100.
                    inSampleSize *= 2
                }
            }

            options.inSampleSize = inSampleSize
            options.inMutable = true
        }


        try {

            bitmap = BitmapFactory.decodeResource(resources, resId, options)

            bitmapValues.add(bitmap)
            bitmapValues.add(options.inSampleSize)

        } catch (e: OutOfMemoryError) {

            // OutOfMemoryError is an Error, not an Exception, so the catch below would not see it.
            throw BitmapNotCreatedException("Out Of Memory Error")

        } catch (e: Exception) {

            throw BitmapNotCreatedException(e.message ?: "Unknown Error")
        }

        // Only the first decode sets the scale; later frames keep it.
        if (sequenceIndex == 0) {

            sequenceIndex = bitmapValues[1] as Int
        }

        return bitmapValues[0] as Bitmap
    }

    override fun getFrameDuration(frameIndex: Int): Long {
        return -1
    }

    override fun onSequenceEnd() {
        onFinishListener?.onFinish()
    }

    @Throws(SpriteNotLoadedException::class)
    override fun startAnimation() {
        super.startAnimation()
    }

    override fun onDestroy() {
        Timber.tag(spriteName).d("onDestroy")
    }

    override fun onStop() {
        Timber.tag(spriteName).d("onStop")
        // release() also clears onFinishListener, so after a stop onSequenceEnd reaches no
        // listener.
        release()
    }

    override fun setUpImageSource(imageSource: List<Int>) {
        mImageSource = imageSource.toMutableList()
    }

}
