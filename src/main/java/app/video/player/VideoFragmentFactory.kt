/*
 * Builds one shared set of player objects and returns the fragment built from them when the
 * fragment manager asks for it by class name. The view publishes ViewState events into a broadcast
 * channel, the presenter reads them through its own subscription, and the fragment, view and
 * presenter all share one scope.
 */
@file:Suppress("DEPRECATION_ERROR")

package app.video.player

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel

class VideoFragmentFactory(
    url: String,
    viewStateEvents: BroadcastChannel<ViewState> = BroadcastChannel(Channel.BUFFERED),
    private val scope: CoroutineScope = MainScope(),
    private val view: VideoPlayerView = VideoPlayerViewImpl(viewStateEvents),
    private val presenter: Presenter = VideoPresenter(
        videoPlayerView = view,
        videoURL = url,
        viewStateEvents = viewStateEvents.openSubscription(),
        scope = scope
    )
) :
    FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        if (className == VideoFragment::class.java.name) {
            VideoFragment(view = view, presenter = presenter, scope = scope)
        } else {
            // Any other class name falls back to the default reflective creation.
            super.instantiate(classLoader, className)
        }
}
