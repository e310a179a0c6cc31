/*
 * Lays out and animates the reels of a slot machine inside a RelativeLayout. Once a sprite sheet
 * file loads through Picasso, one gradient background and one Reel are added per reel definition
 * and placed by fractions of the view's size. When every reel has reported its first layout, blur
 * bitmaps are decoded off the main thread and a blur sprite is attached over each reel.
 * startSpinning posts the spin sound and a staggered start for each reel. updateAndStopReels, or
 * its mask variant that first loads an instant-win image for getSpriteBitmap to serve, waits until
 * 4000 ms after the start, swaps in the result symbols and stops the reels from the middle
 * outwards. Timing runs through the view's handler, so onDestroy's removal of its callbacks
 * cancels pending steps; lifecycle calls go on to a composite of the reels and blur sprites.
 */
package pch.apps.pchslots.ui.slot_machine.reels

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import pch.apps.libraries.ui.base.LifeCycleView
import pch.apps.libraries.ui.base.LifeCycleViewComposite
import pch.apps.libraries.ui.utils.ImageUtils
import pch.apps.libraries.ui.utils.exception.BitmapNotCreatedException
import pch.apps.libraries.ui.widgets.sound.SoundPlayer
import pch.apps.pchslots.R
import pch.apps.pchslots.persistence.dao.slot_machine.model.frames.FrameDefinition
import pch.apps.pchslots.persistence.dao.slot_machine.model.machine.ReelDefinition
import pch.apps.pchslots.ui.slot_machine.PayLineManager
import pch.apps.pchslots.ui.slot_machine.ReelElementManager
import pch.apps.pchslots.ui.slot_machine.SlotMachineResources
import pch.apps.pchslots.ui.slot_machine.sprite.ReelBlurSprite
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import timber.log.Timber
import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 * Acts as the ReelElementManager and SlotMachineResources for its reels: each Reel is built with
 * this view and reads sprites, reels and scale-up animations through it.
 */
class ReelContainerView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), SlotMachineResources, LifeCycleView, ReelElementManager {

    /**
     * Set by setupReels; listOfSpriteNames gives an empty list until then.
     */
    private var spriteNames: List<String>? = null
    /**
     * Stays null until the sprite sheet has loaded, and getSpriteBitmap returns null while it is
     * null.
     */
    private var frameDefinitions: HashMap<String, FrameDefinition>? = null
    private var soundPlayer: SoundPlayer? = null
    /**
     * The whole sprite sheet; getSpriteBitmap crops single frames out of it.
     */
    private var spriteSheet: Bitmap? = null
    /**
     * Instant-win image loaded by InstaWinSpriteTarget; it is only read while useMask is true.
     */
    private var maskBitmap: Bitmap? = null
    private var maskName: String? = null
    /**
     * Turned on by updateAndStopReelsWithMask, off again by startSpinning or a failed mask load.
     */
    var useMask: Boolean = false
    /**
     * Decoded once all reels have laid out, then shared as the source of every blur sprite;
     * onDestroy recycles them.
     */
    private var blurBitmaps: MutableList<Bitmap>? = null

    override val listOfSpriteNames: List<String>
        get() = spriteNames ?: emptyList()

    private var blurResources: List<String>? = null
    private var lifeCycleComposite: LifeCycleViewComposite? = null
    private var subscriptions: CompositeSubscription? = null
    private var layoutSubject: PublishSubject<String>? = null
    /**
     * Counts reels that have reported their first global layout; blur loading starts when it
     * reaches the number of reels.
     */
    internal var mReelLayoutCounter: Int = 0
    /**
     * While true, playSpinSound plays nothing.
     */
    private var paused: Boolean = false
    /**
     * Time at which the last spin began; updateAndStopReels uses it to keep each spin at least
     * 4000 ms long.
     */
    private var spinStartTime: Long = 0

    private var payLineManager: PayLineManager? = null
    /**
     * Parsed by Color.parseColor whenever a reel background is resized, so a malformed string
     * throws at that point.
     */
    private var colorDark: String = "#57401C"
    private var colorMid: String = "#e2a94a"
    private var colorLight: String = "#f3d194"

    /**
     * Filled in the order the blur sprites finish their first layout, and indexed by reel index in
     * the start and stop animations.
     */
    private var mBlurringReels: MutableList<ReelBlurSprite> = ArrayList()
    private var mReels: MutableList<Reel> = ArrayList()
    /**
     * Reel whose stop animation carries the pay-line listener; -1 until stopSpinning has handled
     * two or more reels.
     */
    private var lastStopIndex: Int = -1

    /**
     * Right and bottom margins are always zero; reels are placed by their left and top margins
     * alone.
     */
    private val reelMarginRight: Int
        get() = 0

    private val reelMarginBottom: Int
        get() = 0

    // Left margin of the reel at the given index
    fun computeReelX(reelIndex: Int, x: Int): Int {
        // x / 7 is integer division before the scaling. Example: x = 700 gives 86 + 100 *
        // reelIndex * 1.0865, so reel 0 sits at 86 and reel 2 at 86 + 217 = 303.
        return (x * 0.123).toInt() + (x / 7 * reelIndex * 1.0865).toInt()
    }

    /**
     * A new listener is built on each read; it is only handed to the reel at lastStopIndex.
     */
    private val lastStopSpinListener: Reel.StopAnimationAnimationListener
        get() = object : Reel.StopAnimationAnimationListener {
            override fun onStopComplete() {
                // The pay lines animate 400 ms after that reel's stop animation has finished.
                handler?.postDelayed({ payLineManager?.playPayLinesAnimation() }, 400)
            }
        }

    /**
     * Vertical gradient for a reel background; the colour fields are read when the drawable is
     * resized, not when the factory is made, so setReelColors takes effect on the next resize.
     */
    private val reelBackgroundGradient: ShapeDrawable.ShaderFactory
        get() = object : ShapeDrawable.ShaderFactory() {
            override fun resize(width: Int, height: Int): Shader? {
                val dark = Color.parseColor(colorDark)
                val mid = Color.parseColor(colorMid)
                val light = Color.parseColor(colorLight)
                // Dark at the top and bottom edges, mid at 9% and 91% of the height, and a flat
                // light band from 22% to 78%.
                return LinearGradient(0f, 0f, 0f, height.toFloat(), intArrayOf(dark, mid, light, light, mid, dark), floatArrayOf(0.0f, 0.09f, 0.22f, 0.78f, 0.91f, 1.0f), Shader.TileMode.REPEAT)
            }
        }

    /**
     * Returns a new ARGB_8888 bitmap on every call, which the caller then owns; updateReels
     * recycles the one an image view held before setting the next. A name with no frame definition
     * throws, because of the non-null assertion.
     */
    override fun getSpriteBitmap(name: String): Bitmap? {
        if (frameDefinitions != null) {

            // In mask mode the instant-win image is returned in place of the maskName frame,
            // copied whole at its own size.
            if (useMask && name == maskName) {
                val width = maskBitmap!!.width
                val height = maskBitmap!!.height

                // The copy keeps the cached mask intact even if the returned bitmap is later
                // recycled.
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)

                val rect1 = Rect(0, 0, width + 0, height + 0)
                val rect2 = Rect(0, 0, width, height)

                canvas.drawBitmap(maskBitmap!!, rect1, rect2, null)

                return bitmap
            }

            // Crops the frame's region from the sheet. Example: frame at x = 128, y = 64 with a
            // 64x64 source size reads the sheet rectangle (128, 64, 192, 128) into a 64x64 bitmap.
            val frameDefinition = frameDefinitions!![name]!!
            val x = frameDefinition.frame!!.x!!.toInt()
            val y = frameDefinition.frame!!.y!!.toInt()
            val width = frameDefinition.sourceSize!!.w!!.toInt()
            val height = frameDefinition.sourceSize!!.h!!.toInt()

            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            val rect1 = Rect(x, y, x + width, y + height)
            val rect2 = Rect(0, 0, width, height)

            canvas.drawBitmap(spriteSheet!!, rect1, rect2, null)

            return bitmap
        }

        return null
    }

    override val reels: List<Reel>
        get() = mReels

    fun setPayLineManager(payLineManager: PayLineManager) {
        this.payLineManager = payLineManager
    }

    fun setReelBlurResources(resources: List<String>) {
        blurResources = resources
    }

    fun setSoundPlayer(soundPlayer: SoundPlayer) {
        this.soundPlayer = soundPlayer
    }

    /**
     * Releases the blur sprites, clears the reel animations and drops bitmaps; mReels and
     * mBlurringReels keep their entries.
     */
    override fun onDestroy() {
        for (b in mBlurringReels) {
            b.release()
        }

        for (r in mReels) {
            r.clearAnimation()
        }

        if (lifeCycleComposite != null) {
            lifeCycleComposite!!.onDestroy()
            lifeCycleComposite!!.clearViews()
            lifeCycleComposite = null
        }
        // Cancels every pending start, stop, sound and pay-line runnable, since all of them are
        // posted on this handler.
        handler?.removeCallbacksAndMessages(null)
        payLineManager = null
        if (maskBitmap != null) {
            maskBitmap = null
        }
        // Blur bitmaps are recycled here, after the sprites that draw from them have been
        // released.
        if (blurBitmaps != null) {
            for (bitmap in blurBitmaps!!) {
                bitmap.recycle()
            }
            blurBitmaps!!.clear()
            blurBitmaps = null
        }
        spriteSheet = null
    }

    /**
     * Only the flag and the children are paused; runnables already posted still run, but
     * playSpinSound stays silent.
     */
    override fun onPause() {
        paused = true
        if (lifeCycleComposite != null) {
            lifeCycleComposite!!.onPause()
        }
    }

    override fun onResume() {
        paused = false
        if (lifeCycleComposite != null) {
            lifeCycleComposite!!.onResume()
        }

    }

    /**
     * Unsubscribing stops any layout or blur pipeline still in progress; with subscriptions null,
     * later blur steps add nothing.
     */
    override fun onStop() {
        if (lifeCycleComposite != null) {
            lifeCycleComposite!!.onStop()
        }
        // A new CompositeSubscription is only made when the sprite sheet loads again in
        // ReelTarget.
        if (subscriptions != null) {
            subscriptions!!.unsubscribe()
            subscriptions = null
        }
    }

    override fun onStarted() {}

    /**
     * A looping sound keeps playing until stopSpinning stops reels_spin_fast.
     */
    private fun playSpinSound(soundId: Int, canLoop: Boolean) {
        if (!paused) {
            if (canLoop) {
                soundPlayer?.playLooped(soundId)
            } else {
                soundPlayer?.playOnce(soundId)
            }
        }
    }

    /**
     * The background is 3.8% wider than the reel. Example: a reel width of 94 gives a background
     * 97 wide.
     */
    private fun createReelLayout(reelWidth: Int, reelHeight: Int): LinearLayout {
        val layout = LinearLayout(context)
        val params = LinearLayout.LayoutParams((reelWidth * 1.038).toInt(), reelHeight)
        layout.layoutParams = params

        val backgroundDrawable = PaintDrawable()
        backgroundDrawable.shape = RectShape()
        backgroundDrawable.shaderFactory = reelBackgroundGradient
        layout.background = backgroundDrawable

        return layout
    }

    /**
     * Example: reelWidth 700 and 5 reels give 700 / 5 = 140, minus 45.5, which truncates to 94.
     */
    private fun computeReelSpacing(reelWidth: Int, reelCount: Int): Int {
        // Width per reel minus the overlap between reels
        return (reelWidth / reelCount - reelWidth * 0.065).toInt()
    }

    /**
     * Holds the stop request until the instant-win image has loaded, then carries it on; it is
     * kept as the view's tag so Picasso's weak reference does not lose it.
     */
    private inner class InstaWinSpriteTarget(private val reelSourceList: List<ReelDefinition>?, private val visibleSymbols: List<Int>?, private val animationDelay: Int) : Target {

        /**
         * The loaded image becomes the mask before the stop, so getSpriteBitmap can return it when
         * updateReels asks for the maskName frame.
         */
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            maskBitmap = bitmap
            updateAndStopReels(this@InstaWinSpriteTarget.reelSourceList, this@InstaWinSpriteTarget.visibleSymbols, this@InstaWinSpriteTarget.animationDelay)
        }

        override fun onBitmapFailed(errorDrawable: Drawable?) {
            // Without the instant-win image the reels stop on the normal symbols.
            useMask = false
            updateAndStopReels(this@InstaWinSpriteTarget.reelSourceList, this@InstaWinSpriteTarget.visibleSymbols, this@InstaWinSpriteTarget.animationDelay)
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

        }
    }

    /**
     * animationDelay is used as the number of reels to stop, and visibleSymbols must have an entry
     * for each reel definition.
     */
    fun updateAndStopReels(reelSourceList: List<ReelDefinition>?, visibleSymbols: List<Int>?, animationDelay: Int) {
        // Example: a spin started 1500 ms ago waits 2500 ms more; one started over 4000 ms ago
        // stops at once.
        var stopDelay = 4000 - (System.currentTimeMillis() - spinStartTime)

        if (stopDelay < 0) {
            stopDelay = 0
        }

        // Symbols are swapped first, and the staggered stop begins 600 ms later.
        handler?.postDelayed({
            var finalStopDelay = 600

            if (reelSourceList != null) {
                updateReels(reelSourceList, visibleSymbols)
            } else {
                finishReels(animationDelay)
                // Without result definitions the reels are only reset, so the stop follows after
                // 10 ms.
                finalStopDelay = 10
            }
            handler?.postDelayed({ stopSpinning(animationDelay) }, finalStopDelay.toLong())
        }, stopDelay)
    }

    /**
     * Runs after the delay; the reel is stopped over 525 ms and faded back in, since the start
     * animation faded it to alpha 0.
     */
    fun animateReelStop(reelIndex: Int, delay: Long) {
        handler?.postDelayed(object : Runnable {
            override fun run() {
                val duration = 525
                val alphaAnimationDuration: Long = 75
                val alphaAnimationLength: Long = 240

                val reel = mReels[reelIndex]
                // Only the reel chosen as last gets the listener that starts the pay-line
                // animation.
                val stopSpinListener = if (lastStopIndex == reelIndex) lastStopSpinListener else null
                reel.stopSpinning(duration.toLong(), stopSpinListener)

                // Alpha stays near zero for 70% of the 240 ms, about 168 ms, then rises to 0.40 at
                // 88% and to 1 at the end, so the sharp reel shows as the blur stops.
                val blurAlphaFrame1 = Keyframe.ofFloat(0.0f, 0.00f)
                val blurAlphaFrame2 = Keyframe.ofFloat(0.70f, 0.01f)
                val blurAlphaFrame3 = Keyframe.ofFloat(0.88f, 0.40f)
                val blurAlphaFrame4 = Keyframe.ofFloat(1.0f, 1.00f)

                val blurAlphaHolder = PropertyValuesHolder.ofKeyframe(View.ALPHA, blurAlphaFrame1, blurAlphaFrame2, blurAlphaFrame3, blurAlphaFrame4)
                // The fade begins 75 ms after the stop call and ends at 315 ms.
                val blurAnimator = ObjectAnimator.ofPropertyValuesHolder(reel, blurAlphaHolder)
                blurAnimator.duration = alphaAnimationLength
                blurAnimator.startDelay = alphaAnimationDuration
                blurAnimator.start()

                val reelBlurAnimationStartDelay: Long = 0
                val reelBlurAnimationDuration: Long = 450

                // A blur sprite exists only if one was attached and has laid out; otherwise only a
                // warning is logged.
                if (mBlurringReels.size > reelIndex) {
                    val blurSprite = mBlurringReels[reelIndex]
                    blurSprite.stopAnimation(reelBlurAnimationStartDelay, reelBlurAnimationDuration)
                } else {
                    Timber.w("Real Blur Sprite missing. Something went wrong. Skipping stop animation")
                }
            }
        }, delay)
    }

    /**
     * Stops reels from the middle outwards, 169 ms apart. Example with 5 reels: gap = 2, so reel 2
     * stops at 169 ms, reels 3 and 1 at 338 ms, reels 4 and 0 at 507 ms, and the loop ends when sn
     * + gap reaches 5.
     */
    private fun stopSpinning(animationDelay: Int) {

        // Zero or a negative count stops nothing and plays no sound.
        if (animationDelay > 0) {
            val l = animationDelay % 2 != 0
            if (l && animationDelay == 1) {
                animateReelStop(0, 0)

            } else {
                var sn = 0
                var fn = 0
                var tn = 0
                // With an even count there is no single middle reel. Example with 4: reels 2 and 1
                // stop at 169 ms, reels 3 and 0 at 338 ms.
                val gap = animationDelay / 2
                var i = 0
                while (true) {
                    val sh = sn + gap
                    if (sh >= animationDelay) {
                        break
                    }
                    val bn = gap - fn
                    if (bn <= 0) {
                        break
                    }

                    // On an odd count the first pass stops only the middle reel; each later pass
                    // stops one reel on each side.
                    if (l && i == 0) {
                        sn++
                        val d = 169 * sn
                        animateReelStop(sn + gap - 1, d.toLong())
                        i++
                    } else {
                        sn++
                        val d = 169 * sn
                        animateReelStop(sn + gap - 1, d.toLong())
                        fn++
                        tn = gap - fn
                        animateReelStop(tn, d.toLong())
                        i++
                    }
                }
                // The outermost left reel stops last. The stop runnables, posted with delays of at
                // least 169 ms, read this value when they run, after this assignment.
                lastStopIndex = tn
            }
            // 600 ms after the first stops are posted, the looping spin sound gives way to a
            // single stop sound.
            handler?.postDelayed({
                soundPlayer?.stop(R.raw.reels_spin_fast)
                playSpinSound(R.raw.reels_stop_single, false)
            }, 600)
        }
    }

    /**
     * Rebuilds each reel's cells around its result symbol and refreshes every child's image and
     * debug text; a null entry in visibleSymbols leaves that reel untouched.
     */
    private fun updateReels(reelSourceList: List<ReelDefinition>, visibleSymbols: List<Int?>?) {

        val size = reelSourceList.size
        for (i in 0 until size) {
            if (visibleSymbols != null) {
                // Indexes visibleSymbols and mReels by the definition index, so both need at least
                // as many entries as reelSourceList.
                val symbol = visibleSymbols[i]
                if (symbol != null) {
                    val reel = mReels[i]
                    val cells = reelSourceList[i].symbols!!
                    // The cell list must have an entry for each child of the inner container,
                    // since cells are read by child index below.
                    reel.cells = reel.buildCells(symbol, cells)
                    val container = reel.innerContainer
                    val reelChildCount = container.childCount
                    for (g in 0 until reelChildCount) {
                        val img = reel.innerContainer.getChildAt(g)
                        val imageView = img.findViewById<View>(R.id.slots__reel_icon) as ImageView
                        val container1 = img.findViewById<View>(R.id.slots__reel_debug) as TextView

                        val drawable = imageView.drawable
                        // The old bitmap is recycled because getSpriteBitmap hands out a fresh one
                        // per call.
                        if (drawable is BitmapDrawable) {
                            drawable.bitmap.recycle()
                        }

                        val cellValue = reel.cells[g]

                        // Sprites are keyed by symbol. Example: symbol 7 looks up "7.png".
                        val key = cellValue.symbol.toString() + ".png"
                        val spriteBitmap = reel.getReelSprite(key)

                        imageView.setImageBitmap(spriteBitmap)
                        // Debug text is "index/symbol", for example "12/7"; it is hidden unless
                        // the reel is in debug mode.
                        container1.text = cellValue.index.toString() + "/" + cellValue.symbol
                        if (!reel.debugMode) {
                            container1.visibility = View.GONE
                        }
                    }
                    reel.reset()
                }
            }
        }
    }

    private fun logBitmapsError() {
        Timber.d("Error creating bitmaps")
    }

    /**
     * Resets the first animationDelay reels, so the count must not exceed the number of reels.
     */
    private fun finishReels(animationDelay: Int) {
        for (i in 0 until animationDelay) {
            val reel = mReels[i]
            reel.reset()
        }
    }

    /**
     * Reel and background share the same left and top margins, so each background sits behind its
     * reel.
     */
    private fun positionReel(reel: Reel, x: Int, y: Int, reelIndex: Int) {
        val reelX = computeReelX(reelIndex, x)

        val marginParams = reel.layoutParams as MarginLayoutParams
        // Top margin is 13.5% of y. Example: y = 1000 gives 135.
        marginParams.setMargins(reelX, (y * 0.135).toInt(), reelMarginRight, reelMarginBottom)
        reel.requestLayout()
    }

    private fun positionLayout(layout: LinearLayout, x: Int, y: Int, reelIndex: Int) {
        val reelX = computeReelX(reelIndex, x)

        val marginParams = layout.layoutParams as MarginLayoutParams
        marginParams.setMargins(reelX, (y * 0.135).toInt(), reelMarginRight, reelMarginBottom)
        layout.requestLayout()
    }

    /**
     * The blur is 15% wider than the reel and the same height. Example: a 94x589 reel gives
     * 108x589; a null reel gives null.
     */
    fun computeBlurSize(reel: Reel?): Point? {
        return if (reel == null) null else Point((reel.width.toDouble() * 1.15).toInt(), reel.height)
    }

    /**
     * Decodes each blur resource once, sampled down towards the given size; it runs on a
     * computation thread.
     */
    private fun loadBlurBitmaps(width: Int, height: Int) {
        blurBitmaps = ArrayList()

        if (blurResources != null) {
            for (src in blurResources!!) {

                //  Decode only the bounds to read the image size
                val decodingOptions = BitmapFactory.Options()
                decodingOptions.inJustDecodeBounds = true
                decodingOptions.inScaled = false

                ImageUtils.decodeFile(decodingOptions, src)

                decodingOptions.inJustDecodeBounds = false
                // The first decode only fills outWidth and outHeight; the second decodes at the
                // sample size computed from them, as a mutable bitmap.
                decodingOptions.inSampleSize = ImageUtils.calculateInSampleSize(decodingOptions.outWidth, decodingOptions.outHeight, width, height)
                decodingOptions.inMutable = true

                val tuple = ArrayList<Any>()

                // Actually decode the bitmap
                val bitmap = ImageUtils.decodeFile(decodingOptions, src)

                // A failed decode throws, which ends the blur chain in logBitmapsError, so no blur
                // sprites are made.
                if (bitmap != null) {
                    tuple.add(bitmap)
                } else {
                    throw BitmapNotCreatedException("Bitmap could not be decoded")
                }

                tuple.add(decodingOptions.inSampleSize)
                blurBitmaps?.add(tuple[0] as Bitmap)
            }
        }
    }

    /**
     * Builds the reels once the sprite sheet bitmap is ready; nothing happens on failure, and the
     * reels are then never built.
     */
    private inner class ReelTarget(private val reelSourceList: List<ReelDefinition>?, private val reelSize: Point, private val frameDefinitions: HashMap<String, FrameDefinition>, private val reelOffset: Point) : Target {

        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            if (reelSourceList != null) {
                // Example: view width 700 with 5 definitions gives reels 94 wide.
                val reelSpacing = computeReelSpacing(reelSize.x, reelSourceList.size)
                // Example: view height 1000 gives reels 589 high, and each reel's centerSymbol is
                // 589 / 3 = 196.
                val reelHeight = (reelSize.y * 0.589).toInt()

                spriteSheet = bitmap
                this@ReelContainerView.frameDefinitions = frameDefinitions
                mReelLayoutCounter = 0

                // Each reel emits its tag here on its first global layout.
                layoutSubject = PublishSubject.create()

                subscriptions = CompositeSubscription()

                // The subscription is made before any reel is added, since a PublishSubject only
                // passes on items emitted after a subscriber is attached.
                if (subscriptions != null) {
                    // Emissions are counted in order on a background thread; when every reel has
                    // reported, blur bitmaps are decoded and onBitmapProcessingFinished goes on to
                    // build the sprites.
                    subscriptions!!.add(layoutSubject!!.subscribeOn(Schedulers.io()).
                        observeOn(Schedulers.newThread()).
                        subscribe({ s ->
                            mReelLayoutCounter++
                            if (mReelLayoutCounter == mReels.size) {
                                if (mReels.size > 0) {
                                    layoutSubject!!.onCompleted()

                                    val blurSize = computeBlurSize(mReels[0])

                                    if (subscriptions != null) {
                                        subscriptions!!.add(
                                            Observable.fromCallable {
                                                if (blurSize != null) {
                                                    loadBlurBitmaps(blurSize.x, blurSize.y)
                                                }
                                                blurSize
                                            }
                                            .
                                                subscribeOn(Schedulers.computation()).
                                                observeOn(Schedulers.newThread()).
                                                subscribe({ point ->
                                                    onBitmapProcessingFinished(point)
                                                }, { e -> logBitmapsError() }))
                                    }
                                }
                            }
                        }, { e -> logLayoutError() }))
                }

                // Each background is added before its reel, so the reel draws on top of it.
                for (u in reelSourceList.indices) {
                    val reelBackground = createReelLayout(reelSpacing, reelHeight)
                    addView(reelBackground)
                    positionLayout(reelBackground, reelOffset.x, reelOffset.y, u)

                    val symbols = reelSourceList[u].symbols
                    val centerSymbol = reelHeight / 3
                    // Each reel gets the symbol list of its definition, which must not be null.
                    val reel = Reel(context, this@ReelContainerView, symbols!!, reelSpacing, centerSymbol)

                    reel.layoutParams = RelativeLayout.LayoutParams(reelSpacing, reelHeight)
                    addView(reel)

                    // Reels and later blur sprites join this composite, which receives the pause,
                    // resume, stop and destroy calls.
                    if (lifeCycleComposite == null) {
                        lifeCycleComposite = LifeCycleViewComposite()
                    }

                    lifeCycleComposite?.addView(reel)

                    positionReel(reel, reelOffset.x, reelOffset.y, u)

                    reel.setTag("Reel-" + u)
                    // Reports each reel's first layout to the subject; the listener removes itself
                    // first, so a reel is counted only once.
                    reel.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            reel.viewTreeObserver.removeOnGlobalLayoutListener(this)

                            if (layoutSubject != null) {
                                layoutSubject!!.onNext(reel.tag.toString())
                            }
                        }
                    })

                    mReels.add(reel)
                }
            }

            // Drops the target from the view's tag now that its work is done.
            tag = null
        }

        override fun onBitmapFailed(errorDrawable: Drawable?) {
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        }
    }

    private fun logLayoutError() {
        Timber.d("Error while trying to emit reel layout completion")
    }

    // Add a blur overlay on top of each reel
    private fun onBitmapProcessingFinished(result: Point?) {
        // A null result, with no reels or no blur size, skips the sprites entirely.
        if (result != null) {
            for (reel in mReels) {

                val size = computeBlurSize(reel)

                if (subscriptions != null) {
                    // Each sprite is built on a new thread with a 24-frame buffer and attached on
                    // the main thread, where views may be added.
                    subscriptions!!.add(Observable.fromCallable { createBlurMaskSprite(size, 24) }

                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ sprite -> attachBlurSprite(sprite, reel) },
                            { e -> logReelError(reel.tag.toString()) }))
                }
            }
        }
    }

    /**
     * Expects loadBlurBitmaps to have run, since blurBitmaps must be set; a null size throws.
     */
    private fun createBlurMaskSprite(reelBlurNewSize: Point?, bufferFrame: Int): ReelBlurSprite {
        val spriteSize = reelBlurNewSize!!
        val sprite = ReelBlurSprite(context, bufferFrame, Color.WHITE, spriteSize)
        val marginParams = ViewGroup.LayoutParams(spriteSize.x, spriteSize.y)

        // Example: a 108x589 blur gives the name "SLOTS_BLUR108x589_SPRITE".
        sprite.spriteName = "SLOTS_BLUR" + spriteSize.x + "x" + spriteSize.y + "_SPRITE"
        sprite.setUpSource(blurBitmaps!!)
        sprite.layoutParams = marginParams
        // The sprite joins mBlurringReels only after it has laid out, and only attached sprites
        // lay out, so it never enters the list unless attachBlurSprite adds it.
        val layoutBlurListener = object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                sprite.viewTreeObserver.removeOnGlobalLayoutListener(this)
                mBlurringReels.add(sprite)
            }
        }
        sprite.viewTreeObserver.addOnGlobalLayoutListener(layoutBlurListener)
        return sprite
    }

    /**
     * A sprite whose frame buffer came out empty is not attached and so never animates.
     */
    private fun attachBlurSprite(sprite: ReelBlurSprite?, reel: Reel) {
        if (sprite != null && sprite.frameBufferSizeAfterSetup > 0) {
            addView(sprite)

            if (lifeCycleComposite == null) {
                lifeCycleComposite = LifeCycleViewComposite()
            }

            lifeCycleComposite?.addView(sprite)

            // The sprite is cast to MarginLayoutParams only after addView, which replaces its
            // plain ViewGroup.LayoutParams with the layout's own params that carry margins.
            val oldMarginsParams = reel.layoutParams as MarginLayoutParams

            val width = reel.width

            // Shifts the sprite left so it straddles its reel. Example: a 94-wide reel gives an
            // offset of 6 px, near half of the 14 px extra blur width.
            val xFraction = width.toDouble() / 14
            val xOffset = xFraction.toInt()

            val marginParams = sprite.layoutParams as MarginLayoutParams
            marginParams.setMargins(oldMarginsParams.leftMargin - xOffset, oldMarginsParams.topMargin, oldMarginsParams.rightMargin, oldMarginsParams.bottomMargin)
            // Sprites start invisible; StartSpinningAnimationRunnable fades them in when the reels
            // spin.
            sprite.alpha = 0f
        }
    }

    private fun logReelError(tag: String) {
        Timber.d("Error creating reel " + tag)
    }

    /**
     * Starts the looping fast spin sound, unless paused.
     */
    private inner class StartSpinningRunnable : Runnable {

        override fun run() {
            playSpinSound(R.raw.reels_spin_fast, true)
        }
    }

    /**
     * Starts one reel spinning and cross-fades it into its blur: the blur fades in from 675 to
     * 1125 ms while the reel fades out from 750 to 1050 ms.
     */
    private inner class StartSpinningAnimationRunnable internal constructor(internal var index: Int) : Runnable {
        override fun run() {
            val reel = mReels[index]
            reel.startSpinning(802)

            val reelCollapseDuration = 300L
            val reelCollapseStartDelay = 750L

            val reelCollapseAnimation = ObjectAnimator.ofFloat(reel, View.ALPHA, 1.0f, 0.0f)
            reelCollapseAnimation.duration = reelCollapseDuration
            reelCollapseAnimation.startDelay = reelCollapseStartDelay
            reelCollapseAnimation.start()

            val reelBlurFadeOutStartDelay: Long = 675
            val reelBlurFadeOutDuration: Long = 450

            if (mBlurringReels.size > index) {
                val blurSprite = mBlurringReels[index]

                // The fade-in animator and the value animator's delay are set up only once per
                // sprite and reused on every spin.
                if (blurSprite.startAnimator == null) {
                    blurSprite.mValueAnimator?.startDelay = reelBlurFadeOutStartDelay

                    blurSprite.startAnimator = ObjectAnimator.ofFloat(blurSprite, View.ALPHA, 0.0f, 1.0f)
                    blurSprite.startAnimator!!.duration = reelBlurFadeOutDuration
                    blurSprite.startAnimator!!.startDelay = reelBlurFadeOutStartDelay
                }
                blurSprite.startAnimator?.start()

                blurSprite.mValueAnimator?.start()
            } else {
                Timber.w("Real Blur Sprite missing. Something went wrong. Skipping start animation")
            }
        }
    }

    /**
     * Scales up the symbol layoutIndex rows below the reel's current index.
     */
    override fun scaleUpSymbol(reelIndex: Int, layoutIndex: Int, delay: Long) {
        val reel = mReels[reelIndex]
        val count = reel.currentIndex + layoutIndex
        val item = reel.innerContainer.getChildAt(count)
        val zoomAnimation = reel.getScaleUpAnimation(item, delay)
        // The animator is kept in the reel's animators list as well as started.
        reel.animators?.add(zoomAnimation)
        zoomAnimation.start()
    }
    /**
     * Like getSpriteBitmap, but a null name or one without a frame gives null.
     */
    override fun getBitmap(name: String?): Bitmap? {
        return if (name != null && frameDefinitions?.containsKey(name) == true) getSpriteBitmap(name) else null
    }

    /**
     * Reel background colours as colour strings: dark at the edges, light in the middle.
     */
    fun setReelColors(dark: String, mid: String, light: String) {
        colorDark = dark
        colorMid = mid
        colorLight = light
    }

    /**
     * Builds one reel per definition once the sprite sheet file is loaded; the reels are sized and
     * placed for this view's current size, so it must be laid out. The target is kept as the tag
     * until then, as Picasso holds targets weakly.
     */
    fun setupReels(spriteSheetPath: String, reelSourceList: List<ReelDefinition>, frames: HashMap<String, FrameDefinition>, spriteNames: List<String>) {
        this.spriteNames = spriteNames
        // The view's own size is used both for sizing the reels and for their offsets.
        val size = Point(width, height)
        val target = ReelTarget(reelSourceList, size, frames, size)
        tag = target
        Picasso.with(context).load(File(spriteSheetPath)).into(target)
    }

    /**
     * Starts the spin sound and the reels, left to right; updateAndStopReels stops them no sooner
     * than 4000 ms from now.
     */
    fun startSpinning() {
        // Mask mode is cleared so that a normal spin never stops on an old instant-win image.
        spinStartTime = System.currentTimeMillis()
        useMask = false
        handler?.post(StartSpinningRunnable())
        for (i in mReels.indices) {
            // Reel i starts at i * REEL_START_GAP. Example: 5 reels start at 0, 100, 200, 300 and
            // 400 ms.
            handler?.postDelayed(StartSpinningAnimationRunnable(i), i * REEL_START_GAP)
        }
    }

    /**
     * Stops the reels as updateAndStopReels does, with the instant-win image at maskUrl drawn in
     * place of the symbol frame maskName.
     */
    fun updateAndStopReelsWithMask(maskUrl: String, maskName: String, reelSourceList: List<ReelDefinition>?, visibleSymbols: List<Int>?, animationDelay: Int) {
        this.maskName = maskName
        // Set before the load, so a failed load can turn it off again.
        useMask = true
        val target = InstaWinSpriteTarget(reelSourceList, visibleSymbols, animationDelay)
        tag = target
        Picasso.with(context).load(maskUrl).into(target)
    }

    companion object {
        /**
         * Delay in milliseconds between the starts of neighbouring reels.
         */
        const val REEL_START_GAP = 100L
    }
}
