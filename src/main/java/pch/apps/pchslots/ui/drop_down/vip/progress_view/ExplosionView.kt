/*
 * Sprite view that plays a list of drawable resource ids as frames, decoding each one to the
 * view's size. It hides itself when the sequence finishes.
 */
package pch.apps.pchslots.ui.drop_down.vip.progress_view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import pch.apps.libraries.ui.utils.ImageUtils
import pch.apps.libraries.ui.widgets.animations.CoreSprite

class ExplosionView : CoreSprite<Int, Int> {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {

    }

    override fun getFrameDuration(index: Int): Long {
        return -1
    }

    override fun renderFrame(index: Int, recycled: Bitmap?): Bitmap {
        val imageKey = mImageSource[index]
        // decodeResource returns a pair: the bitmap at index 0 and an index at 1. The index is
        // stored only while sequenceIndex is still 0, so the first decoded frame sets it.
        val decodedBitmapWithNewIndex = ImageUtils.decodeResource(resources, imageKey, width, height, recycled, sequenceIndex)
        if (sequenceIndex == 0) {
            sequenceIndex = decodedBitmapWithNewIndex[1] as Int
        }
        return decodedBitmapWithNewIndex[0] as Bitmap
    }

    override fun setUpImageSource(imageList: List<Int>) {
        mImageSource = imageList.toMutableList()
    }

    override fun onSequenceEnd() {
        // GONE also frees the layout space once the explosion has played.
        visibility = View.GONE
    }
}
