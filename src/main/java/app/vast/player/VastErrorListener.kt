/*
 * Handles MediaPlayer playback errors: it logs, calls m0.i(), deletes and prefetches again the
 * asset at P.mediaAssetURL in one coroutine, reports a client error with code 3, calls T(), then
 * sets l_3 and passes AdClosedAction.UNKNOWN to x in a second coroutine.
 */
package app.vast.player

import app.cache.MediaAssetLoader
import app.media.ClientErrorType
import android.media.MediaPlayer
import com.hyprmx.android.sdk.activity.HyprMXVastViewController
import com.hyprmx.android.sdk.analytics.AdClosedAction
import com.hyprmx.android.sdk.utility.HyprMXLog
import kotlinx.coroutines.launch

internal class VastErrorListener(
    private val controller: HyprMXVastViewController
) : MediaPlayer.OnErrorListener {

    override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        HyprMXLog.e("There was an error trying to play the video.")

        controller.m0.i()
        // Both blocks are launched on the controller's scope, so when they run relative to the
        // synchronous calls below depends on its dispatcher.
        controller.launch {
            (controller.k0 as MediaAssetLoader).apply {
                // mediaAssetURL is expected to be non-null here; the !! throws otherwise.
                val videoUrl = controller.P.mediaAssetURL!!
                deleteMediaAsset(videoUrl) //delete
                prefetchMediaAsset(controller.P.mediaAssetURL!!) // prefetch again
            }
        }

        controller.l0.sendClientError(
            ClientErrorType.HYPRErrorTypeVastPlayerError,
            "There was an error trying to play the video for ad id: ${controller.N}",
            3
        )

        controller.T()
        controller.launch {
            controller.l_3 = true
            controller.x(AdClosedAction.UNKNOWN)
        } //close
        // Returning true marks the error handled, so MediaPlayer does not go on to call its
        // OnCompletionListener.
        return true
    }
}
