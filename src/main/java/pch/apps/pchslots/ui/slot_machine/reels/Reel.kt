/*
 * Draws one slot-machine reel as a column of five symbol cells inside an inner panel that is
 * offset two cells upward, and animates a spin by bouncing three cells while sliding the panel
 * down one cell. The constructor picks the cells from a symbol list through buildCells.
 * startSpinning and stopSpinning each queue per-cell keyframe animators plus one panel move from
 * createMoveAnimation, and all three share moveCount and currentIndex, which reset restores before
 * the next spin. Every animator goes into animators so cancelAnimations and onStop can stop them
 * together.
 */
package pch.apps.pchslots.ui.slot_machine.reels

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.HandlerCompat
import pch.apps.libraries.ui.base.LifeCycleView
import pch.apps.pchslots.R
import pch.apps.pchslots.ui.slot_machine.SlotMachineResources

/**
 * width and cellHeight are pixel sizes for each cell, and data is the symbol list that the cells
 * are picked from.
 */
class Reel (context: Context,slotMachineResources: SlotMachineResources, data: MutableList<Int>, width: Int, cellHeight: Int) : RelativeLayout(context), LifeCycleView {
    lateinit var slotMachineResources: SlotMachineResources
    lateinit var cells: List<ReelCell>
    private var width: Int = 0
    private var cellHeight: Int = 0
    /**
     * Each animator is added here so cancelAnimations can stop them as a group. After onDestroy
     * sets it to null, the null-safe adds keep no further references.
     */
    var animators: MutableList<Animator>? = null
    lateinit var innerContainer: RelativeLayout
    /**
     * Child index in innerContainer of the topmost cell the next spin bounces. It starts at 2, and
     * each createMoveAnimation call lowers it by one.
     */
    var currentIndex: Int = 0
    /**
     * Number of one-cell panel moves since the last reset. It sets where the next move animation
     * starts and ends.
     */
    var moveCount: Int = 0
    internal var debugMode: Boolean = false

    // Converts a dp value to pixels with this view's display density
    private val Int.dp: Int
        get() = (this * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Called once the stop cell with the longest delay has finished.
     */
    interface StopAnimationAnimationListener {
        fun onStopComplete()
    }

    override fun onStarted() {

    }

    override fun onStop() {
        // Only this reel's delayed resets, posted with the reel as their token.
        if (handler != null) {
            handler.removeCallbacksAndMessages(this)
        }
        // Listeners are removed before cancelling, so no end callback fires.
        cancelAnimations()
    }

    override fun onPause() {

    }

    override fun onResume() {
    }

    override fun onDestroy() {
        animators = null
    }

    /**
     * Pairs a position in the data list with the symbol stored there.
     */
    class ReelCell(var index: Int, var symbol: Int) {
    }

    /**
     * These are the three cells startSpinning bounces, so 2, 3 and 4 on a fresh reel.
     */
    private fun getAnimatedPositions(): IntArray{
        val positions = IntArray(3)
        positions[0] = currentIndex
        positions[1] = currentIndex + 1
        positions[2] = currentIndex + 2
        return positions
    }

    /**
     * These are one row higher than the spin positions: with currentIndex 1 after one spin move,
     * they are children 0, 1 and 2.
     */
    private fun getAnimatedStopPositions(): IntArray {
        val positions = IntArray(3)
        positions[0] = currentIndex - 1
        positions[1] = currentIndex
        positions[2] = currentIndex + 1
        return positions
    }

    init {

        this.slotMachineResources = slotMachineResources
        // -1 makes data index 6 the first full cell. The loop below reads cells[0] to cells[4], so
        // buildCells must return five cells.
        this.cells = buildCells(-1,data)

        this.width = width
        this.cellHeight = cellHeight

        this.animators = mutableListOf<Animator>()

        //Create inner panel five cells tall

        innerContainer = RelativeLayout(context)
        // The panel is five rows tall. With the -2 cell top margin, two rows sit above the reel's
        // top edge, ready to slide in as the panel moves down.
        var params = ViewGroup.LayoutParams(this.width,this.cellHeight * 5)

        innerContainer.layoutParams = params
        addView(innerContainer)

        //Animated cells start at index 2
        currentIndex = 2
        debugMode = false
        //Shift the inner panel up by two cells

        (innerContainer.layoutParams as MarginLayoutParams).topMargin = -2 * this.cellHeight

        //Create the normal cells
        for(i in 0..4){

            //Create cell anchor layout
            params = ViewGroup.LayoutParams(this.width,this.cellHeight)
            var reelCell = RelativeLayout(this.context)
            reelCell.layoutParams = params
            // Anchor i is placed i cell heights down, so child index equals row. The animation
            // methods rely on this when they pick children by index.
            reelCell.y = (i * this.cellHeight).toFloat()

            //Create the imageview
            val cell = cells[i]
            // getReelSprite throws if the resources return null for this name.
            val resourceName = "${cell.symbol}.png"
            val cellIcon = getReelSprite(resourceName)
            params = ViewGroup.LayoutParams(this.width,this.cellHeight)
            var cellIconImage = ImageView(this.context)
            cellIconImage.layoutParams = params
            cellIconImage.scaleType = ImageView.ScaleType.FIT_CENTER
            cellIconImage.id = R.id.slots__reel_icon
            cellIconImage.setImageBitmap(cellIcon)
            reelCell.addView(cellIconImage)

            cellIconImage.setPadding(0,(5.dp).toInt(),0,(5.dp).toInt());

            // The debug label shows "dataIndex/symbol" in a box 30% of the cell's width and
            // height.
            params = ViewGroup.LayoutParams((this.width * 0.3).toInt(),(this.cellHeight * 0.3).toInt())
            var reelTextView = TextView(this.context)
            reelTextView.layoutParams = params
            reelTextView.textSize = 7F
            reelTextView.id = R.id.slots__reel_debug
            reelTextView.text = "${cell.index}/${cell.symbol}"

            if(!debugMode)
                reelTextView.visibility = View.GONE
            reelCell.addView(reelTextView)

            //Add cell anchor to reel inner container
            this.innerContainer.addView(reelCell)
        }

    }

    /**
     * Listeners are removed first because Animator.cancel on a running animator also calls
     * onAnimationEnd. That call would otherwise post the spin reset or report that the stop is
     * complete.
     */
    fun cancelAnimations() {
        if (animators != null) {
            for (animator in animators!!) {
                animator.removeAllListeners()
                animator.cancel()
            }
        }
        animators?.clear()
    }


    fun getReelSprite(name: String): Bitmap {
        return slotMachineResources.getSpriteBitmap(name)!!
    }


    fun startSpinning(duration: Long ) {
        val easeIn = AccelerateInterpolator()

        val animatedPositions = getAnimatedPositions()

        // The stagger step is 7% of duration. delay starts at three steps and drops by one before
        // each cell, so with 1000 ms the three cells start after 140, 70 and 0 ms.
        val delayAmount = ((0.07 * duration.toDouble()).toLong())

        var delay = delayAmount * 3

        for (i in animatedPositions) {
            val cell = this.innerContainer.getChildAt(i)

            val stripeHeight = (30.dp).toInt()
            val origY = cell.y

            // Create the keyframes to define the animation.
            val keyframeOne = Keyframe.ofFloat(0f, origY)
            // Each cell rises 15 dp at mid-animation and ends 30 dp below where it started.
            val keyframeTwo = Keyframe.ofFloat(.5f, origY + ((-15).dp).toInt())
            val keyframeThree = Keyframe.ofFloat(1f, origY + stripeHeight)

            // Add keyframes to create a PropertyValuesHolder to animate the cell
            val propertyValuesHolder = PropertyValuesHolder.ofKeyframe(
                View.Y, keyframeOne, keyframeTwo, keyframeThree
            )


            delay -= delayAmount

            val objectAnimator = ObjectAnimator.ofPropertyValuesHolder(cell, propertyValuesHolder)
            objectAnimator.startDelay = delay
            objectAnimator.duration = duration
            objectAnimator.interpolator = easeIn
            objectAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // After 1.8 s the cell goes back to origY and all animators are cancelled.
                    // Posting with this@Reel as the token lets onStop drop the pending reset. When
                    // the view has no handler, nothing is posted.
                    handler?.let { HandlerCompat.postDelayed(it, {
                        cell.y = origY // reset to original position before the next animation is started
                        cancelAnimations()
                        objectAnimator.removeAllListeners()
                    }, this@Reel, 1800) }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

            animators?.add(objectAnimator)
            objectAnimator.start()
        }

        // The panel slides down one cell, starting at 75% of duration and taking half of it. With
        // 1000 ms it moves from 750 to 1250 ms, which also lowers currentIndex for stopSpinning.
        val animator = createMoveAnimation((duration.toDouble() * 0.75).toLong(), ((duration.toDouble() * 0.5).toLong()))
        animators?.add(animator)
        animator.start()
    }


    fun stopSpinning(duration: Long, listener: StopAnimationAnimationListener?) {

        val easeIn = AccelerateInterpolator()
        var animatedPositions = getAnimatedStopPositions()

        val movingCellDelay = (0.08 * duration.toDouble()).toLong()
        // With 1000 ms the step is 80 and the offset 400, so the cells start after 560, 480 and
        // 400 ms. They all run the same duration, so the first cell ends last.
        val offset = (0.4 * duration.toDouble()).toLong()

        var movingCellDelay1 = movingCellDelay * 3
        val movingCellDelay2 = movingCellDelay * 2

        for (i in animatedPositions) {
            val cell = innerContainer.getChildAt(i)

            val stripeHeight = (18.dp).toInt()
            // origY is read before the cell is shifted 15 dp up. The shift is applied at once,
            // ahead of the start delay, so the cell waits at the first keyframe instead of jumping
            // there.
            val origY = cell.y

            // Create the keyframes to define the animation.
            val keyframeOne = Keyframe.ofFloat(0f, origY + ((-15).dp).toInt())

            //move image chip to start position
            cell.y = origY + ((-15).dp).toInt()

            // The cell dips 18 dp below origY at mid-animation and settles back at origY.
            val keyframeTwo = Keyframe.ofFloat(.5f, origY + stripeHeight)
            val keyframeThree = Keyframe.ofFloat(1f, origY)

            // Add keyframes to create a PropertyValuesHolder to animate the cell
            val propertyValuesHolder = PropertyValuesHolder.ofKeyframe(
                View.Y, keyframeOne, keyframeTwo, keyframeThree
            )

            movingCellDelay1 -= movingCellDelay
            // Only the first cell in the loop keeps two steps of delay, which marks it as the cell
            // that ends last. Under 13 ms of duration the step rounds to 0 and all three cells
            // match, so onStopComplete can run up to three times.
            val isLastCell = movingCellDelay1 == movingCellDelay2
            val objectAnimator = ObjectAnimator.ofPropertyValuesHolder(cell, propertyValuesHolder)
            objectAnimator.startDelay = offset + movingCellDelay1
            objectAnimator.duration = duration
            objectAnimator.interpolator = easeIn


            objectAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    if (isLastCell) {
                        listener?.onStopComplete()
                        cancelAnimations()
                    }
                    objectAnimator.removeAllListeners()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

            animators?.add(objectAnimator)
            objectAnimator.start()
        }

        // The panel move starts at 5% of duration (50 ms for 1000) and lasts half of it, taking
        // the panel one more cell down while the cells bounce.
        val animator = createMoveAnimation((duration.toDouble()*0.05).toLong(), ((duration.toDouble() * 0.5).toLong()))
        animators?.add(animator)
        animator.start()
    }

    /**
     * After a start and stop pair, currentIndex is 0 and moveCount is 2. Without this reset, later
     * spins pick ever lower child indices and the panel keeps moving further down.
     */
    fun reset(){
        moveCount = 0
        currentIndex = 2
        // A y of -2 cell heights matches the -2 cell top margin, which undoes the translation the
        // moves added.
        innerContainer.y = (-2 * cellHeight).toFloat()
        innerContainer.requestLayout()
    }

    /*Moves inner panel by one cell*/
    fun createMoveAnimation(startDelay: Long, duration: Long): Animator{
        // The panel moves from moveCount-2 to moveCount-1 cell heights: the first call goes from
        // -2h to -h, the second from -h to 0. The counters change when the animator is created,
        // not when it runs.
        val animator = ObjectAnimator.ofFloat(innerContainer, View.Y,(moveCount + -2f) * this@Reel.cellHeight ,(moveCount + -1f) * this@Reel.cellHeight )
        animator.startDelay = startDelay
        animator.duration = duration
        moveCount++
        currentIndex--
        return  animator
    }
    /**
     * Returns five cells starting one item before finalIndex and wrapping past the end of data to
     * index 0. With 8 items: startIndex 5, endIndex 9, slotBounds 2 and remainingSlots 1 give 5,
     * 6, 7, 0, 1.
     */
    fun buildCells(targetIndex: Int, data: MutableList<Int>): List<ReelCell> {

        var finalIndex = targetIndex
        val cells: MutableList<ReelCell> = mutableListOf()

        if(targetIndex == -1){
            finalIndex = 6
        }

        var startIndex = finalIndex - 1
        var endIndex = finalIndex + 3
        // Counts how many of the cells after finalIndex fall past the last data index and must
        // wrap to the start.
        var slotBounds = (endIndex - (data.size - 1))
        // A targetIndex of 0 takes its leading cell from the last item.
        if(startIndex < 0)
             startIndex = data.size - 1


        var symbol = data[startIndex]
        cells.add(ReelCell(startIndex,symbol))
        if(slotBounds <= 0)
            slotBounds = 0

        var remainingSlots = 3 - slotBounds

        if(remainingSlots > 0) {
            //Build in sequence
            endIndex = remainingSlots + finalIndex
            // With 10 or more items, slotBounds is 0 and this loop covers finalIndex through
            // finalIndex+3, four cells.
            for (i in finalIndex..endIndex) {
                symbol = data[i]
                cells.add(ReelCell(i,symbol))
            }
        }else{
            // When three or more cells wrap, only finalIndex itself is taken in sequence.
            symbol = data[finalIndex]
            cells.add(ReelCell(finalIndex,symbol))
        }

        if(slotBounds > 0) {
            //Build the end slots
            for (i in 0 until slotBounds) {
                symbol = data[i]
                cells.add(ReelCell(i,symbol))
            }
        }

        return cells
    }


    /**
     * Grows the given cell of this reel by a fifth and back over duration.
     */
    fun getScaleUpAnimation(cell: View, duration: Long): ObjectAnimator {
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.2f, 1f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.2f, 1f)
        val animator = ObjectAnimator.ofPropertyValuesHolder(cell, scaleX, scaleY)
        animator.duration = duration
        // The listener detaches itself when the scale ends.
        animator.addListener(ScaleUpAnimatorListener(animator, this, duration))
        return animator
    }


    //debug text mode toggle
    fun setDebugMode(debug: Boolean){
        debugMode = debug

        // Each child was built with a debug TextView, so the lookup finds one in every cell.
        for(i in 0 until innerContainer.childCount){
            val cell = innerContainer.getChildAt(i)

            val reelTextView = cell.findViewById<TextView>(R.id.slots__reel_debug)
            reelTextView.visibility =  if(debug) View.VISIBLE else View.GONE
        }

    }

}
