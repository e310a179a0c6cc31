/*
 * Animates a gem spark from 37 drawable frames, built on CoreSprite. Once the view has a non-zero
 * size, the frame ids are looked up by name and passed to setUpSource, and renderFrame then
 * decodes each frame at the view's size. sourcesLoaded keeps the lookup to once per sequence, and
 * onSequenceEnd clears it so the next size change looks the frames up again.
 */
package pch.apps.libraries.ui.drop_down.level_up

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import pch.apps.libraries.ui.utils.ImageUtils
import pch.apps.libraries.ui.widgets.animations.CoreSprite
import timber.log.Timber
import java.util.Locale

class GemSparkSprite @JvmOverloads constructor(context: Context, attrs: AttributeSet) : CoreSprite<Int, Int>(context, attrs, 0) {

    private var sourcesLoaded = false

    override fun renderFrame(frameIndex: Int, recycleBitmap: Bitmap?): Bitmap {
        val imgResId = mImageSource[frameIndex]
        val list = ImageUtils.decodeResource(resources, imgResId, mSize.x, mSize.y, recycleBitmap, sequenceIndex)
        // The first decode picks the sample size, which is kept in sequenceIndex and passed back
        // for every later frame, so each frame decodes to the same size and can reuse the recycled
        // bitmap.
        if (sequenceIndex == 0) {
            sequenceIndex = list[1] as Int
        }
        return list[0] as Bitmap
    }

    override fun getFrameDuration(frameIndex: Int): Long {
        return -1L
    }

    override fun onSequenceEnd() {
        sourcesLoaded = false
    }

    override fun onDestroy() {
        Timber.tag(mSpriteName).d("onDestroy")
        release()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (width > 0 && height > 0) {
            if (!sourcesLoaded) {
                sourcesLoaded = true
                val list: MutableList<Int> = ArrayList()
                mSpriteName = "DROPDOWN_GEM_SPARK_SPRITE"
                for (i in 1..37) {
                    // Names run from gem_spark0001 to gem_spark0037, and getIdentifier gives 0 for
                    // a name with no drawable.
                    val resName = StringBuilder().append("gem_spark").append(String.format(Locale.US, "%04d", i)).toString()
                    val resId = resources.getIdentifier(resName, "drawable", context.packageName)
                    list.add(resId)
                }
                setUpSource(list)
            }
        }
    }

    override fun onStop() {
        Timber.tag(mSpriteName).d("onStop")
    }

    override fun setUpImageSource(imageList: List<Int>) {
        mImageSource = imageList.toMutableList()
    }
}
