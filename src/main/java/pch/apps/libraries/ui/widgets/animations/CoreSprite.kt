/*
 * Plays a numbered sequence of bitmaps inside a view, driven by an endlessly repeating
 * ValueAnimator whose ticks move to the next frame once frameDelay milliseconds have passed.
 * setUpSource renders the first frames into a concurrent queue. The UI thread takes the head frame
 * to draw and hands it to loadFrame. With fewer than six frames loadFrame requeues it as is;
 * otherwise a worker HandlerThread first renders a later frame number into the same bitmap. Calls
 * run in the order setUpSource, startAnimation, then release, with lifecycle pause and resume in
 * between; the released flag makes late worker tasks recycle bitmaps instead of requeuing them.
 */
package pch.apps.libraries.ui.widgets.animations

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.os.Handler
import android.os.HandlerThread
import android.util.AttributeSet
import android.view.View
import androidx.annotation.CallSuper
import pch.apps.libraries.ui.R
import pch.apps.libraries.ui.base.LifeCycleView
import pch.apps.libraries.ui.utils.exception.BitmapNotCreatedException
import pch.apps.libraries.ui.utils.exception.SpriteNotLoadedException
import timber.log.Timber
import java.util.NoSuchElementException
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

abstract class CoreSprite<V, S> : View, LifeCycleView {

    /**
     * A buffered frame whose bitmap is reused: img and frameNumber change as later frames are
     * rendered into it, while frameOriginalSize keeps the size of the first render.
     */
    class Frame(val frameOriginalSize: Point, var img: Bitmap?, var frameNumber: Int) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            when (other) {
                is Frame -> {
                    return frameOriginalSize == other.frameOriginalSize &&
                            img == other.img &&
                            frameNumber == other.frameNumber
                }
                else -> return false
            }

        }

        /**
         * Combines the same three fields as equals, multiplying by 31 at each step and counting a
         * null bitmap as 0, so equal frames hash alike.
         */
        override fun hashCode(): Int {
            var result = frameOriginalSize.hashCode()
            result = 31 * result + (img?.hashCode() ?: 0)
            result = 31 * result + frameNumber
            return result
        }

        override fun toString(): String {
            return "Frame(frameOriginalSize=$frameOriginalSize, img=$img, frameNumber=$frameNumber)"
        }

    }

    var mValueAnimator: ValueAnimator? = null
    /**
     * Counts ticks that advanced within the current loop; after mFrameCount - 1 it wraps to 0 and
     * bumps mLoopCount, whatever frame number is actually drawn.
     */
    var mCurrentFrame: Int = 0
    /**
     * Frame number most recently rendered into a buffered bitmap; getFutureFrame advances it.
     */
    private var futureFrame: Int = 0
    /**
     * Minimum milliseconds between frames, from 1000 / mFps in integer arithmetic, so 24 fps gives
     * 41.
     */
    private var frameDelay: Float = 0f
    /**
     * -1 means no frame has been shown since initState, so the next tick shows one at once.
     */
    private var lastFrameTime: Long = 0
    /**
     * Frame that onDraw paints; in long sequences it stays out of frameBuffer until the worker
     * requeues it.
     */
    private var displayedFrame: Frame? = null
    var mFrameCount: Int = 0
    /**
     * Frames ready to show; null before setup, when no frame could be rendered, and after release.
     */
    private var frameBuffer: Queue<Frame?>? = null
    var mFps: Int = 0
    /**
     * Frames rendered ahead of time: six at most.
     */
    var mBufferSize = 0
    var mWorkerThread: HandlerThread? = null
    /**
     * Loops to play before stopping; -1 loops forever.
     */
    var mIterations: Int = 0
    lateinit var mImageSource: MutableList<V>
    var mLoopCount: Int = 0
    lateinit var mSpriteName: String
    var sequenceIndex: Int = 0
    private var sizeKnown: Boolean = false
    var mOnPause: Boolean = false
    private var released: Boolean = false
    /**
     * True for fewer than six frames: every frame keeps its own bitmap and none is rendered again.
     */
    var mLimitedSequence: Boolean = false
    /**
     * 0 records both axes as exact, 1 records the height as unspecified, 2 records the width.
     */
    var mUnknownMeasure = 0
    lateinit var mSize: Point
    var mWidthSpecMode = 0
    var mHeightSpecMode = 0
    /**
     * Set while a frame's own duration is waited out, so advanceFrame skips those ticks.
     */
    var mForcePause = false
    private var frameDelayRunnable: Runnable? = null

    val frameBufferSizeAfterSetup: Int
        get() {
            return if (frameBuffer != null)
                frameBuffer!!.size
            else
                0
        }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(attrs)
    }

    /**
     * Skips attribute reading; fps must not be 0, since initState computes 1000 / mFps and integer
     * division by zero throws.
     */
    constructor(context: Context, fps: Int, iterations: Int) : super(context) {
        this.mFps = fps
        this.mIterations = iterations
        this.mUnknownMeasure = 0
        initState()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
    }

    abstract fun onSequenceEnd()

    /**
     * Parses the source provided and sets up the image source.
     */
    abstract fun setUpImageSource(imageList: List<S>)

    /**
     * Returns the bitmap of the given frame, drawing into [bitmap] when one is given.
     */
    abstract fun renderFrame(i: Int, bitmap: Bitmap?): Bitmap

    abstract fun getFrameDuration(frameNumber: Int): Long

    /**
     * Resets the animation state.
     */
    fun initState() {
        // In the layout editor preview nothing is reset and no animator is built.
        if (!isInEditMode) {
            mCurrentFrame = 0
            lastFrameTime = -1
            sequenceIndex = 0
            mLoopCount = 0
            mSpriteName = ""
            mImageSource = mutableListOf()
            mForcePause = false
            // The chained assignments set mOnPause, sizeKnown and released all to false.
            mOnPause = mForcePause
            sizeKnown = mOnPause
            released = sizeKnown
            mWidthSpecMode = -1
            mHeightSpecMode = mWidthSpecMode
            frameDelay = (1000 / mFps).toFloat()
            // The valueAnimator getter builds a new animator on every access, so each call here
            // replaces it.
            mValueAnimator = valueAnimator
        }
    }

    fun readAttributes(attrs: AttributeSet) {
        // Defaults used when the XML gives no value: 24 fps, one loop, exact measuring.
        this.mFps = 24
        this.mIterations = 1
        this.mUnknownMeasure = 0

        val a = this.context.theme.obtainStyledAttributes(attrs, R.styleable.UISpriteCore, 0, 0)
        this.mFps = a.getInt(R.styleable.UISpriteCore_fps, mFps)
        this.mIterations = a.getInt(R.styleable.UISpriteCore_iterations, mIterations)
        this.mUnknownMeasure = a.getInt(R.styleable.UISpriteCore_unknownMeasure, mUnknownMeasure)
        a.recycle()
        // Runs last because frameDelay is derived from the mFps just read.
        initState()
    }

    /**
     * Returns null on a missing or empty buffer instead of throwing.
     */
    private fun getNextFrame(): Frame? {
        var returnFrame: Frame? = null
        try {
            if (frameBuffer != null && !frameBuffer!!.isEmpty())
                returnFrame = frameBuffer!!.remove()
        } catch (e: NoSuchElementException) {
            Timber.tag(mSpriteName).w("Frame buffer cache was empty when tried to remove an element")
        }

        return returnFrame
    }


    /**
     * A positive duration holds this frame: mForcePause halts advanceFrame, and the runnable
     * posted on the view's queue clears it and passes the frame to loadFrame after the wait. Zero
     * or less returns false, so the caller calls loadFrame itself.
     */
    fun pauseForFrameDelay(movieFrame: Frame): Boolean {
        val durationDelay = getFrameDuration(movieFrame.frameNumber)
        return if (durationDelay > 0) {
            mForcePause = true
            val r = Runnable {
                mForcePause = false
                loadFrame(movieFrame)
            }
            frameDelayRunnable = r
            postDelayed(r, durationDelay)
            true

        } else
            false
    }

    fun isUnspecified(measureSpec: Int): Boolean {
        return measureSpec == View.MeasureSpec.UNSPECIFIED || measureSpec == View.MeasureSpec.AT_MOST
    }

    /**
     * Puts the frame back into the buffer; for long sequences the next frame is
     * rendered into its bitmap on the worker thread first.
     */
    @Synchronized
    fun loadFrame(movieFrame: Frame?) {
        // Every bitmap here already holds its own image, so the frame just goes to the back of the
        // queue.
        if (mLimitedSequence) {
            frameBuffer?.add(movieFrame)


        } else if (mWorkerThread != null) {
            // The frame's bitmap is reused for the next frame number, rendered on the worker
            // thread after three frame delays, 123 ms at 24 fps.
            val looper = mWorkerThread!!.looper

            if (looper != null) {
                val workerHandler = Handler(looper)
                val r = Runnable {
                    if (!released) {

                        val frameNumber = getFutureFrame()
                        if (movieFrame != null)
                        movieFrame.img?.let {

                            try {
                                renderFrame(frameNumber, it)
                                movieFrame.frameNumber = frameNumber
                                futureFrame = frameNumber
                                val buffer = frameBuffer
                                // A null buffer means release ran in the meantime, so the bitmap
                                // is recycled instead of queued.
                                if (buffer != null)
                                    buffer.add(movieFrame)
                                else
                                    it.recycle()
                            }catch (bitmapNotCreatedException: BitmapNotCreatedException){
                                Timber.tag(mSpriteName).w(bitmapNotCreatedException.message)
                            }

                        }
                    } else {

                        movieFrame?.img?.recycle()
                    }
                }
                workerHandler.postDelayed(r, (frameDelay * 3).toLong())


            }
        }
    }


    /**
     * Cycles frame numbers: with 8 frames, 7 is followed by 0.
     */
    private fun getFutureFrame(): Int {
        if (futureFrame == mFrameCount - 1)
            futureFrame = 0
        else
            futureFrame++

        return futureFrame
    }

    /**
     * Example: 10 images give mBufferSize 6 and a long sequence, frames 0 to 5 are rendered,
     * futureFrame becomes 5 and the worker renders 6 next; 4 images give a limited sequence
     * holding all 4.
     */
    open fun setUpSource(imageList: List<S>) {
        mFrameCount = imageList.size
        mBufferSize = if (mFrameCount >= 6) 6 else mFrameCount
        mLimitedSequence = mFrameCount < 6
        // If the subclass leaves mImageSource empty, no buffer is built and startAnimation throws
        // "Sprite has no frames".
        setUpImageSource(imageList)


        if (mImageSource.isNotEmpty()) {

            // The worker thread adds frames while the UI thread takes them.
            val mutableList: Queue<Frame?> = ConcurrentLinkedQueue()
            frameBuffer = mutableList
            for (i in 0 until mBufferSize) {
                try {
                    val bitmap = renderFrame(i, null)
                    val copyFrame = Frame(
                            Point(bitmap.width, bitmap.height),
                            bitmap,
                            i

                    )
                    mutableList.add(copyFrame)
                } catch (bitmapNotCreatedException: BitmapNotCreatedException) {
                    Timber.tag(mSpriteName).w("Frame: %d, Error message: %s", i + 1, bitmapNotCreatedException.message)
                }
            }

            if (mutableList.size > 0)
                // With all six frames rendered this is 5.
                futureFrame = mutableList.size - 1
            else
                frameBuffer = null

        }
        // From now on onMeasure keeps the current mSize; requestLayout asks for a new measure
        // pass.
        sizeKnown = true
        requestLayout()
    }

    var spriteName: String
        get() = mSpriteName
        set(mSpriteName) {
            this.mSpriteName = mSpriteName
        }

    /**
     * Goes from 0 to 1 over one second and repeats forever; its value is ignored, and each update
     * only calls advanceFrame.
     */
    private val valueAnimator: ValueAnimator
        get() {
            val va: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
            va.duration = 1000
            va.repeatCount = -1
            va.addUpdateListener { advanceFrame() }
            return va
        }

    @CallSuper
    open fun release() {
        Timber.tag(mSpriteName).d("cleanCancelAndRemoveListeners")
        // Set first so that worker tasks still pending recycle their bitmap instead of requeuing
        // it.
        released = true
        // Drops the delayed re-queue posted by pauseForFrameDelay, and nothing else of the window.
        frameDelayRunnable?.let { removeCallbacks(it) }
        mValueAnimator?.removeAllListeners()
        mValueAnimator?.removeAllUpdateListeners()
        mValueAnimator?.cancel()
        mValueAnimator = null


        frameBuffer?.let {
            val size = it.size
            // Drains by a count taken beforehand, recycling each bitmap and clearing the
            // reference.
            for (i in 0 until size) {
                getNextFrame()?.let {
                    it.img?.recycle()
                    it.img = null
                    null
                }
            }
            // Fewer queued frames than mBufferSize is taken to mean the displayed frame is out of
            // the queue, so its bitmap is recycled here.
            if (size < mBufferSize) {
                displayedFrame?.let {
                    it.img?.recycle()
                    it.img = null
                    null
                }
                displayedFrame = null
            }

            it.clear()
            frameBuffer = null
        }

        mWorkerThread?.let{
            it.quitSafely()
        }
    }


    @Throws(SpriteNotLoadedException::class)
    open fun startAnimation() {
        // Throws if setUpSource never ran; if no frame could be buffered it first signals
        // onSequenceEnd and stops the animator.
        if (mFrameCount > 0) {

            if (frameBufferSizeAfterSetup == 0) {
                onSequenceEnd()
                mValueAnimator?.cancel()
                mLoopCount = 0
                mWorkerThread?.quitSafely()
                throw SpriteNotLoadedException("Sprite has no frames")
            }
            // A new worker is needed on the first start, after it has quit (null looper) and after
            // a sequence ended, which clears mWorkerThread.
            if (mWorkerThread == null || mWorkerThread!!.looper == null) {
                mWorkerThread = HandlerThread("SpriteThread")
                mWorkerThread!!.start()
            }
            mValueAnimator?.start()
        } else
            throw SpriteNotLoadedException("Sprite has not been setup")

    }

    /**
     * Runs on every animator update but moves on only once frameDelay has passed and neither pause
     * flag is set.
     */
    private fun advanceFrame() {
        synchronized(this) {
            if (!mOnPause && !mForcePause) {
                if (lastFrameTime == -1L) {
                    lastFrameTime = System.currentTimeMillis()
                    val frame = getNextFrame()
                    if (frame != null) {
                        displayedFrame = frame
                        invalidate()
                        if (!pauseForFrameDelay(frame))
                            loadFrame(frame)
                    }
                } else {
                    // At 24 fps a tick 42 ms after the last frame advances; one 30 ms after does
                    // nothing.
                    if (System.currentTimeMillis() - lastFrameTime > frameDelay) {
                        synchronized(this) {
                            if ((mCurrentFrame) == mFrameCount - 1) {
                                mCurrentFrame = 0
                                mLoopCount++
                            } else
                                mCurrentFrame++

                        }
                        // Example: 2 iterations of 10 frames end on the tick where mCurrentFrame
                        // wraps to 0 for the second time.
                        if (mIterations != -1 && mIterations <= mLoopCount) {
                            Timber.tag(mSpriteName).d("Iterations done... ")
                            mValueAnimator?.cancel()
                            mLoopCount = 0
                            // Re-renders already posted still put their frames back before the
                            // worker ends; a restart, from onSequenceEnd or later, starts a new one.
                            mWorkerThread?.let { worker -> Handler(worker.looper).postDelayed({ worker.quitSafely() }, (frameDelay * 3).toLong()) }
                            // Cleared so a later startAnimation builds a new worker.
                            mWorkerThread = null
                            onSequenceEnd()
                        } else {
                            lastFrameTime = System.currentTimeMillis()
                            val frame = getNextFrame()
                            if (frame != null) {
                                displayedFrame = frame
                                invalidate()
                                if (!pauseForFrameDelay(frame))
                                    loadFrame(frame)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onStarted() {
    }

    override fun onStop() {
    }

    /**
     * The whole source bitmap is scaled into mSize, so a 100x50 frame in a 300x300 view is
     * stretched.
     */
    override fun onDraw(canvas: Canvas) {
        if (displayedFrame != null) {
            if (displayedFrame!!.img != null) {

                val sourceBitmapRect = Rect(0, 0, displayedFrame!!.frameOriginalSize.x,
                        displayedFrame!!.frameOriginalSize.y
                )
                val targetRect = Rect(0, 0, mSize.x, mSize.y)
                canvas.drawBitmap(displayedFrame!!.img!!, sourceBitmapRect, targetRect, null)
            } else {
                Timber.tag(mSpriteName).w("onDraw - Bitmap on frame ${displayedFrame!!.frameNumber} is NULL")
                super.onDraw(canvas)
            }
        } else {
            Timber.tag(mSpriteName).d("onDraw - No current frame set")
            super.onDraw(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthsize = View.MeasureSpec.getSize(widthMeasureSpec)
        var heightsize = View.MeasureSpec.getSize(heightMeasureSpec)
        if (mUnknownMeasure == 0) {
            this.mWidthSpecMode = View.MeasureSpec.EXACTLY
            this.mHeightSpecMode = View.MeasureSpec.EXACTLY
        } else {
            this.mWidthSpecMode = if (mUnknownMeasure == 2) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.EXACTLY
            this.mHeightSpecMode = if (mUnknownMeasure == 1) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.EXACTLY
        }
        // Once setup has run, the size taken from the last measure pass before it stays fixed.
        if (sizeKnown) {
            widthsize = mSize.x
            heightsize = mSize.y

        } else
            mSize = Point(widthsize, heightsize)


        // Both sizes are passed on as EXACTLY, so super sets the measured size to exactly these
        // values.
        val dpiCorrectedWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthsize, View.MeasureSpec.EXACTLY)
        val dpiCorrectedHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightsize, View.MeasureSpec.EXACTLY)
        super.onMeasure(dpiCorrectedWidthMeasureSpec, dpiCorrectedHeightMeasureSpec)


    }

    override fun onPause() {
        // The flag also makes advanceFrame ignore any tick that still arrives.
        mOnPause = true
        if (frameBuffer != null)
            mValueAnimator?.cancel()

    }

    override fun onResume() {
        mOnPause = false
        // Restarts only after startAnimation has run and the sequence has not ended, or when every
        // frame is buffered.
        if (frameBuffer != null && (mLimitedSequence || mWorkerThread != null))
            mValueAnimator?.start()
    }

    override fun onDestroy() {
        Timber.tag(mSpriteName).d("onDestroy")
        release()
    }
}
