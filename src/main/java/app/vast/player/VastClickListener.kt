package app.vast.player

import com.hyprmx.android.sdk.activity.HyprMXVastViewController
import android.view.View
import android.widget.VideoView

internal class VastClickListener(
    private val controller: HyprMXVastViewController,
    private val view: VideoView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any non-null d_3 makes every tap a no-op.
        if (controller.d_3 != null) {
            return
        }

        if (!controller.U && view.isPlaying) {
            controller.A.runningOnMainThread()
            if (controller.K.visibility == View.INVISIBLE) {
                controller.K.visibility = View.VISIBLE
                controller.I?.apply {
                    visibility = View.VISIBLE
                }
            } else {
                controller.K.visibility = View.INVISIBLE
                controller.I?.apply {
                    visibility = View.INVISIBLE
                }
            }
        } else if (!controller.U && !view.isPlaying) {
            controller.R()
        }
    }
}
