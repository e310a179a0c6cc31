// Stand-in for part of the HyprMX SDK (HyprMX is not served), whose own code the first commit keeps under app/:
// the video player screen that VideoFragmentFactory builds: the fragment, its view and the presenter
// contract. The view is a VideoView with a remaining-time label over it; a tap toggles the label, and
// the presenter loads the video once the view exists.
package app.video.player

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel

interface Presenter {
    fun close()
}

/** The remaining-time label and how it shows milliseconds. */
class VideoControls(val remainingTime: TextView, val formatter: DateFormat)

interface VideoPlayerView {
    val videoView: VideoView
    val controls: VideoControls?
    val controlsLayout: View?
    fun createView(context: Context): View
    fun release()
}

class VideoPlayerViewImpl(private val viewStateEvents: SendChannel<ViewState>) : VideoPlayerView {
    override lateinit var videoView: VideoView
    override var controls: VideoControls? = null
    override var controlsLayout: View? = null

    override fun createView(context: Context): View {
        videoView = VideoView(context)
        val remainingTime = TextView(context)
        val formatter = SimpleDateFormat("m:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        controls = VideoControls(remainingTime, formatter)
        controlsLayout = remainingTime
        val layout = FrameLayout(context)
        layout.addView(videoView, FrameLayout.LayoutParams(-1, -1, Gravity.CENTER))
        layout.addView(remainingTime, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.END))
        layout.setOnClickListener { viewStateEvents.trySend(ViewState.ToggleControls) }
        viewStateEvents.trySend(ViewState.Initialize)
        return layout
    }

    override fun release() {
        videoView.stopPlayback()
    }
}

class VideoFragment(
    val view: VideoPlayerView,
    val presenter: Presenter,
    val scope: CoroutineScope
) : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        view.createView(requireContext())
}
