/*
 * Shows a reel blur from bitmaps already held in memory, so renderFrame hands back the stored
 * bitmap for an index without decoding anything. stopAnimation fades the view's alpha to zero with
 * an ObjectAnimator and attaches a StopAnimationListener, which cancels the sprite's frame
 * animator when the fade starts. release cancels both animators and drops their listeners; onStop
 * calls release, while onDestroy also empties the bitmap list.
 */
package pch.apps.pchslots.ui.slot_machine.sprite

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.view.View

import pch.apps.libraries.ui.widgets.animations.CoreSprite

import timber.log.Timber

@SuppressLint("ViewConstructor")
class ReelBlurSprite : CoreSprite<Bitmap, Bitmap>  {

    var startAnimator: ObjectAnimator? = null
    var stopAnimator: ObjectAnimator? = null

    constructor(
        context: Context,
        defStyle: Int,
        defStyleRes: Int,
        size: Point
    ) : super(context, defStyle, defStyleRes) {

        mSize = size
    }

    override fun release() {
        super.release()

        Timber.tag(mSpriteName).d("cleanCancelAndRemoveListeners")

        // Listeners are removed before cancel so that the callbacks cancel fires do not reach code
        // that may already be gone.
        startAnimator?.removeAllListeners()
        startAnimator?.removeAllUpdateListeners()
        startAnimator?.cancel()

        stopAnimator?.removeAllListeners()
        stopAnimator?.removeAllUpdateListeners()
        stopAnimator?.cancel()

        startAnimator = null
        stopAnimator = null
    }

    /**
     * inBitmap is ignored, and the caller gets the very instance stored in the list rather than a
     * decoded copy.
     */
    override fun renderFrame(index: Int, inBitmap: Bitmap?): Bitmap {
        return mImageSource[index]
    }

    override fun onSequenceEnd() {
        //do nothing onAnimation Finished
    }

    override fun onDestroy() {

        Timber.tag(mSpriteName).d("onDestroy")
        mImageSource.clear()
    }

    override fun onStop() {
        release()
    }

    override fun getFrameDuration(i: Int): Long {
        return -1
    }

    override fun setUpImageSource(imageList: List<Bitmap>) {
        // addAll appends, so a second call adds its frames after the first set instead of
        // replacing them.
        mImageSource.addAll(imageList)
        Timber.tag(mSpriteName).d("finished loading the binary Data!")
    }

    /**
     * Fades the blur out after startDelay over duration; its frames stop as the fade starts.
     */
    fun stopAnimation(startDelay: Long, duration: Long) {
        // Cancelling the previous fade keeps only one fade running, and the new one starts from
        // the current alpha, e.g. 0.6 down to 0.
        stopAnimator?.cancel()
        val animator = ObjectAnimator.ofFloat(this, View.ALPHA, alpha, 0f)
        animator.startDelay = startDelay
        animator.duration = duration
        animator.addListener(StopAnimationListener(this, startDelay, duration))
        stopAnimator = animator
        animator.start()
    }
}
