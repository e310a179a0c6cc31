/*
 * Layout-change listener that keeps adjusting a drop-down's fake bottom view until it is in place,
 * then starts the drop-down animation. Mode 0 checks that the fake view's height equals the
 * drop-down view's height. Mode 1 checks that the fake view is the container's last child. On a
 * mismatch, either mode clears animationStarted and fixes the layout, and that fix requests a new
 * layout pass. Once the check passes and animationStarted is false, the animation starts in the
 * direction given by expanded. Any other mode throws.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import pch.apps.libraries.ui.R
import pch.apps.libraries.ui.drop_down.DropDownController

class DropDownLayoutChangeHandler (
        val mode: Int,
        val target: Any?,
        val expanded: Boolean
): View.OnLayoutChangeListener {
    /**
     * The view and bounds arguments are ignored, and the decision rests only on the controller's
     * current state.
     */
    override fun onLayoutChange(p0: View?, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int) {
        when (mode) {
            (0) -> {
                // In this mode target must be a DropDownController, or the cast throws.
                val controller = target as DropDownController
                // Example: with a fake view 0 px tall and a drop-down 240 px tall, this gives
                // false, so the branch below resizes the fake view to 240 px.
                controller.fakeViewHeightMatches =
                        controller.fakeBottomView.height == DropDownController.getDropDownView(controller).height

                if (controller.fakeViewHeightMatches == false) {
                    // Clearing the flag lets a later pass start the animation once the heights
                    // match.
                    controller.animationStarted = false
                    // The new params keep full width and copy the drop-down's height, and
                    // replacing layoutParams requests another layout.
                    controller.fakeBottomView.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DropDownController.getDropDownView(controller).height)
                } else if (controller.animationStarted == false) {
                    // This runs only when the heights already match and no animation has started
                    // yet.
                    DropDownController.startAnimation(controller, expanded)
                }
            }
            (1) -> {
                val controller = target as DropDownController
                // The check compares by reference against the fake view. If the container is
                // empty, getChildAt(-1) returns null, so the result is false.
                controller.fakeViewIsLastChild = DropDownController.getContainer(controller)
                        .getChildAt(DropDownController.getContainer(controller).childCount - 1) == controller.fakeBottomView

                if (controller.fakeViewIsLastChild == false) {
                    controller.animationStarted = false
                    // The params give full width and the drop-down's current height, as in mode 0.
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DropDownController.getDropDownView(controller).height
                    )

                    // If a view with the fake-bottom id is already in the container, the fake view
                    // is removed first, so the addView below does not get a child that still has a
                    // parent.
                    DropDownController.getContainer(controller).findViewById<View>(R.id.drop_down_fake_bottom_view)?.let {
                        DropDownController.getContainer(controller).removeView(controller.fakeBottomView)
                    }

                    // addView with no index appends, so the fake view becomes the last child.
                    DropDownController.getContainer(controller).addView(controller.fakeBottomView, params)
                } else if (controller.animationStarted == false) {
                    DropDownController.startAnimation(controller, expanded)
                }
            }
            else -> {
                // Any mode other than 0 or 1 ends here with an exception.
                throw NullPointerException()
            }
        }
    }

}
