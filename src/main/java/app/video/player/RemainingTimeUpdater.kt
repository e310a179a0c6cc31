/*
 * Polls the presenter's view every 200 ms while the scope is active and writes the video's
 * remaining time into the controls' label whenever controls exist.
 */
package app.video.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class RemainingTimeUpdater(val presenter: app.video.player.VideoPresenter) {

    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            val view = presenter.videoPlayerView
            view.controls?.also {
                val remaining: Int = view.run { videoView.duration - videoView.currentPosition }
                // Skips negative results, such as when the duration is not yet known.
                if (remaining >= 0) {
                    it.remainingTime.text = it.formatter.format(remaining)
                }
            }
            delay(200)
        }
    }

}
