package pch.apps.pchslots.ui.slot_machine.sprite

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point

import pch.apps.libraries.ui.utils.ImageUtils
import pch.apps.libraries.ui.utils.exception.SpriteNotLoadedException
import pch.apps.libraries.ui.widgets.animations.CoreSprite
import pch.apps.libraries.ui.widgets.sound.SoundPlayer
import pch.apps.pchslots.R

import timber.log.Timber

@SuppressLint("ViewConstructor")
class BlueCascadeSprite : CoreSprite<Int, Int> {

    private var onFinishListener: OnFinishListener? = null
    var soundPlayer: SoundPlayer? = null

    constructor(
        context: Context,
        defStyle: Int,
        defStyleRes: Int,
        size: Point,
        soundPlayer: SoundPlayer?
    ) : super(context, defStyle, defStyleRes) {

        mSize = size
        this.soundPlayer = soundPlayer
    }

    /**
     * Dropping the sound player and the finish listener here means no sound or callback can fire
     * once the sprite is cleaned.
     */
    override fun release() {
        super.release()

        soundPlayer = null
        onFinishListener = null
    }

    // the decoded result holds the bitmap at index 0 and its sample size at index 1
    override fun renderFrame(index: Int, bitmap: Bitmap?): Bitmap {
        // mImageSource holds drawable resource ids here, and each frame is decoded from its
        // resource when it is needed.
        val resourceId = mImageSource[index] as Int
        val resource = ImageUtils.decodeResource(resources, resourceId, mSize.x, mSize.y, bitmap, sequenceIndex)
        // sequenceIndex (the sample size) is set only while it is still 0, so the value from the first decoded frame is
        // kept and reused for every later frame.
        if (this.sequenceIndex == 0) { // if we calculated the scale size initially it will be saved, so we don't have to recalculate
            this.sequenceIndex = resource[1] as Int
        }

        return resource[0] as Bitmap
    }

    @Throws(SpriteNotLoadedException::class)
    override fun startAnimation() {
        super.startAnimation()
        // The sound plays once per start and is stopped again in onSequenceEnd, so a clip
        // that is longer than the animation gets cut off.
        soundPlayer?.playOnce(R.raw.sfx_cascade_row_004)
    }

    override fun onSequenceEnd() {
        soundPlayer?.stop(R.raw.sfx_cascade_row_004)

        // The listener is copied to a local first because release can set
        // the field to null.
        val listener = onFinishListener
        if (listener != null) {
            listener.onFinish()
        }
    }

    override fun onDestroy() {

        Timber.tag(mSpriteName).d("onDestroy")
    }

    override fun onStop() {
        release()
    }

    fun setOnFinishListener(onFinishListener: OnFinishListener) {
        this.onFinishListener = onFinishListener
    }

    /**
     * Every frame returns -1, so no frame has a delay of its own.
     */
    override fun getFrameDuration(i: Int): Long {
        return -1L
    }

    override fun setUpImageSource(imageList: List<Int>) {
        mImageSource = imageList.toMutableList()
        Timber.tag(mSpriteName).d("finished loading the binary Data!")
    }

    interface OnFinishListener {
        fun onFinish()
    }
}
