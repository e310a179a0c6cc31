/*
 * Handles view events on a coroutine launched at construction in the given scope, until that scope
 * is cancelled or the channel closes. Initialize loads the URL into the video view, ToggleControls
 * flips the controls layout's visibility, a pause records its position, and any of Back, Exit or
 * Close releases the player and finishes the hosting activity.
 */
package app.video.player

import android.app.Activity
import android.net.Uri
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

class VideoPresenter(
    val videoPlayerView: VideoPlayerView,
    private val videoURL: String,
    viewStateEvents: ReceiveChannel<ViewState>,
    private val scope: CoroutineScope
) : Presenter, CoroutineScope by scope {

    private var job: Job? = null
    private var seekPosition: Int = 0

    init {
        launch {
            viewStateEvents.consumeEach { action ->
                when (action) {
                    ViewState.Initialize -> videoPlayerView.run { videoView.setVideoURI(Uri.parse(videoURL)) }
                    ViewState.ToggleControls -> {
                        videoPlayerView.run {
                            // Does nothing when there is no controls layout.
                            controlsLayout?.run {
                                val currentVisibility = visibility
                                visibility = if (currentVisibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
                            }
                        }
                    }
                    is ViewState.VideoPaused -> seekPosition = action.seekPosition
                    ViewState.Back,
                    ViewState.Exit,
                    ViewState.Close -> close()
                }
            }
        }
    }

    override fun close() {
        job?.cancel()
        with(videoPlayerView) {
            release()
            (videoView.context as Activity).finish()
        }
    }
}
