/*
 * Loads animation frames as raw encoded bytes read from file paths, then decodes each frame on
 * demand to a size derived from the view's width and height spec modes. renderFrame takes one of
 * three branches depending on which dimensions are specified. With no inBitmap it reads the image
 * bounds, works out the target size and a sample size. With an inBitmap it decodes into that
 * bitmap using the sample size saved in sequenceIndex. Frame durations come from an optional map
 * given through setDelayMap.
 */
package pch.apps.pchslots.ui.slot_machine.sprite

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.util.SparseArray

import java.io.DataInputStream
import java.io.FileInputStream
import java.io.IOException

import pch.apps.libraries.ui.utils.ImageUtils
import pch.apps.libraries.ui.utils.exception.BitmapNotCreatedException
import pch.apps.libraries.ui.widgets.animations.CoreSprite

import timber.log.Timber

class SlotMachineSprite(context: Context, attrs: AttributeSet) : CoreSprite<ByteArray, String>(context, attrs) {

    /**
     * Stays null until setDelayMap is called.
     */
    private var delayMap: SparseArray<Long>? = null

    override fun getFrameDuration(i: Int): Long {
        // A null map or an index missing from the map both give -1.
        return delayMap?.get(i) ?: -1
    }

    fun setDelayMap(delayMap: SparseArray<Long>) {
        this.delayMap = delayMap
    }

    override fun setUpImageSource(imageList: List<String>) {
        for (source in imageList) {
            try {
                val fi = FileInputStream(source)
                // The buffer is sized to the file length, so readFully fills it exactly or throws
                // an EOFException, which is an IOException.
                val copy = ByteArray(fi.channel.size().toInt())
                DataInputStream(fi).readFully(copy)
                fi.close()
                mImageSource.add(copy)
            } catch (e: IOException) {
                // A file that fails to read is logged and left out, so every later frame moves
                // down one index in mImageSource.
                Timber.e(e, "")
            }
        }
        Timber.tag(mSpriteName).d("finished loading the binary Data!")
    }

    override fun onSequenceEnd() {
        //do nothing
    }

    override fun onDestroy() {
        Timber.tag(mSpriteName).d("onDestroy")
    }

    override fun onStop() {
        release()
    }

    override fun renderFrame(index: Int, inBitmap: Bitmap?): Bitmap {

        val data = mImageSource[index]
        val result: ArrayList<Any>
        val opts: BitmapFactory.Options

        // only the height is given, so the width is calculated from it
        if (isUnspecified(mWidthSpecMode) && !isUnspecified(mHeightSpecMode)) {

            var scaledWidth: Int
            var scaledHeight: Int

            // Only the height is fixed here, so mSize.y is the target height.
            val visibleHeight = mSize.y

            if (inBitmap == null) {
                opts = ImageUtils.getImageOptions(data)

                val orimHeight: Int = opts.outHeight
                val orimWidth: Int = opts.outWidth

                scaledHeight = visibleHeight
                // Multiplying before dividing keeps integer precision, e.g. an 400 wide, 800 high
                // image at height 200 gives 200 * 400 / 800 = 100.
                scaledWidth = scaledHeight * orimWidth / orimHeight

                // mSize now holds the derived width, so later measure and draw code sees the
                // scaled size.
                mSize.set(scaledWidth, scaledHeight)

                // now we got the values of the two dimensions - calculate the scale and set them
                opts.inSampleSize = ImageUtils.calculateInSampleSize(orimWidth, orimHeight, scaledWidth, mSize.y)
                // Only a mutable bitmap can later be reused as inBitmap for another decode.
                opts.inMutable = true

            } else {

                // Reuse path: a full decode with no density scaling into the given bitmap, using
                // the stored sample size; BitmapFactory treats a sample size of 0 as 1.
                opts = BitmapFactory.Options()
                opts.inMutable = true
                opts.inJustDecodeBounds = false
                opts.inScaled = false
                opts.inBitmap = inBitmap
                opts.inSampleSize = this.sequenceIndex
            }

            result = ArrayList<Any>()
            // A null decode becomes BitmapNotCreatedException; the list carries the bitmap at
            // index 0 and the sample size at index 1.
            val resource = ImageUtils.decodeByteArray(opts, data) ?: throw BitmapNotCreatedException("Bitmap could not be decoded")
            result.add(resource)
            result.add(opts.inSampleSize)

        } else if (isUnspecified(mHeightSpecMode) && !isUnspecified(mWidthSpecMode)) { // only the width is given, so the height is calculated from it

            var scaledWidth: Int
            var scaledHeight: Int

            val visibleWidth = mSize.x

            if (inBitmap == null) {
                opts = ImageUtils.getImageOptions(data)

                val orimHeight: Int = opts.outHeight
                val orimWidth: Int = opts.outWidth

                scaledWidth = visibleWidth
                // E.g. an 800 wide, 400 high image at width 200 gives 400 * 200 / 800 = 100 for
                // the height.
                scaledHeight = orimHeight * visibleWidth / orimWidth //h * w - better for rounding

                mSize.set(scaledWidth, scaledHeight)

                // now we got the values of the two dimensions - calculate the scale and set them

                opts.inSampleSize = ImageUtils.calculateInSampleSize(orimWidth, orimHeight, mSize.x, scaledHeight)
                opts.inMutable = true

            } else {

                opts = BitmapFactory.Options()
                opts.inMutable = true
                opts.inJustDecodeBounds = false
                opts.inScaled = false
                opts.inBitmap = inBitmap
                opts.inSampleSize = this.sequenceIndex
            }

            result = ArrayList<Any>()
            val resource = ImageUtils.decodeByteArray(opts, data) ?: throw BitmapNotCreatedException("Bitmap could not be decoded")
            result.add(resource)
            result.add(opts.inSampleSize)

        } else if (!isUnspecified(mHeightSpecMode) && !isUnspecified(mWidthSpecMode)) { // both dimensions are given

            // Both sizes are fixed, so mSize is left unchanged and the sample size is fitted to
            // the whole visible box.
            var scaledWidth: Int

            val visibleWidth = mSize.x
            val visibleHeight = mSize.y

            if (inBitmap == null) {

                opts = ImageUtils.getImageOptions(data)

                val orimHeight: Int = opts.outHeight
                val orimWidth: Int = opts.outWidth

                scaledWidth = visibleWidth

                // now we got the values of the two dimensions - calculate the scale and set them
                opts.inSampleSize = ImageUtils.calculateInSampleSize(orimWidth, orimHeight, scaledWidth, visibleHeight)
                opts.inMutable = true

            } else {
                opts = BitmapFactory.Options()
                opts.inMutable = true
                opts.inJustDecodeBounds = false
                opts.inScaled = false
                opts.inBitmap = inBitmap
                opts.inSampleSize = this.sequenceIndex
            }

            result = ArrayList<Any>()
            val resource = ImageUtils.decodeByteArray(opts, data) ?: throw BitmapNotCreatedException("Bitmap could not be decoded")
            result.add(resource)
            result.add(opts.inSampleSize)

        } else {
            // With neither dimension specified, no target size can be derived.
            throw RuntimeException("need at least on measure to calculate the other one!")
        }

        // Only the first stored sample size is kept, so every later frame decodes at the same
        // scale as the first.
        if (this.sequenceIndex == 0) { // if we calculated the scale size initially it will be saved, so we don't have to recalculate
            this.sequenceIndex = result.get(1) as Int
        }

        return result.get(0) as Bitmap
    }
}
