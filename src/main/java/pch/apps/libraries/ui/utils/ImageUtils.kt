/*
 * Decodes bitmaps from files, byte arrays and resources with BitmapFactory, and turns each decode
 * failure, OutOfMemoryError included, into BitmapNotCreatedException. decodeResource either
 * measures the resource and picks a power-of-two sample size with calculateInSampleSize, or
 * decodes into a given bitmap with a sample size from the caller. It returns the sample size it
 * used, so the caller can pass it back on the next call.
 */
package pch.apps.libraries.ui.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import pch.apps.libraries.ui.utils.exception.BitmapNotCreatedException
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

class ImageUtils {

    companion object {

        /**
         * The options are used as given, so with inJustDecodeBounds set the result is null and
         * only the options' out fields are filled.
         */
        fun decodeFile(options: BitmapFactory.Options, path: String): Bitmap? {
            var bitmap: Bitmap? = null

            val file = File(path)

            val stream: FileInputStream
            try {
                stream = FileInputStream(file)
                bitmap = BitmapFactory.decodeStream(stream, null, options)
                stream.close()
            } catch (e: FileNotFoundException) {
                throw BitmapNotCreatedException("File Not Found Error")
            } catch (e: IOException) {
                throw BitmapNotCreatedException("IO Error")
            } catch (e: OutOfMemoryError) {
                throw BitmapNotCreatedException("Out Of Memory Error")
            } catch (e: Exception) {
                throw BitmapNotCreatedException(e.message ?: "Unknown Error")
            }

            return bitmap
        }

        fun decodeByteArray(options: BitmapFactory.Options, array: ByteArray): Bitmap? {
            var bitmap: Bitmap? = null
            try {
                bitmap = BitmapFactory.decodeByteArray(array, 0, array.size, options)
            } catch (e: OutOfMemoryError) {
                throw BitmapNotCreatedException("Out Of Memory Error")
            } catch (e: Exception) {
                throw BitmapNotCreatedException(e.message ?: "Unknown Error")
            }

            return bitmap
        }

        /**
         * Returns a two-item list: first the decoded bitmap, which may be null, then the
         * inSampleSize that was used.
         */
        fun decodeResource(res: Resources, resId: Int, reqWidth: Int, reqHeight: Int, recycleBitmap: Bitmap?, sample: Int): ArrayList<Any?> {
            // First decode with inJustDecodeBounds=true to check dimensions
            val options = BitmapFactory.Options()

            // With no bitmap to reuse, a bounds-only pass fills outWidth and outHeight without
            // allocating pixels, and the sample size is worked out from those values.
            if (recycleBitmap == null) {

                options.inJustDecodeBounds = true
                options.inScaled = false
                BitmapFactory.decodeResource(res, resId, options)
                options.inJustDecodeBounds = false
                // Calculate inSampleSize
                options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight)
                options.inMutable = true
            } else {
                options.inMutable = true
                options.inJustDecodeBounds = false
                options.inScaled = false
                // The pixels are decoded into recycleBitmap, so sample has to give a size that
                // fits that bitmap. This is why callers pass back the value from the earlier
                // decode.
                options.inBitmap = recycleBitmap
                options.inSampleSize = sample
            }

            // Decode bitmap with inSampleSize set
            val list: ArrayList<Any?>
            try {
                list = ArrayList()

                list.apply {
                    add(BitmapFactory.decodeResource(res, resId, options))
                    add(options.inSampleSize)
                }
            } catch (e: OutOfMemoryError) {
                throw BitmapNotCreatedException("Out Of Memory Error")
            } catch (e: Exception) {
                throw BitmapNotCreatedException(e.message ?: "Unknown Error")
            }

            return list
        }

        /**
         * Doubles the sample while both half dimensions, divided by it, stay at or above the
         * request. Example: 1000x800 to 200x200 gives halves of 500 and 400. The loop passes at
         * samples 1 and 2 (400/2=200) and stops at 4 (400/4=100), so it returns 4 and the image
         * decodes to 250x200. An image already within the request gets 1.
         */
        fun calculateInSampleSize(width: Int, height: Int, reqWidth: Int, reqHeight: Int): Int {
            var inSampleSize = 1

            if (height > reqHeight || width > reqWidth) {

                val halfHeight = height / 2
                val halfWidth = width / 2

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                    inSampleSize *= 2
                }
            }

            return inSampleSize
        }

        /**
         * Reads only the image size of array into new options, then clears inJustDecodeBounds so
         * the same options can be used for the full decode.
         */
        fun getImageOptions(array: ByteArray) : BitmapFactory.Options {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            options.inScaled = false
            decodeByteArray(options, array)
            options.inJustDecodeBounds = false
            return options
        }
    }
}
