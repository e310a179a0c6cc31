/*
 * Runs when the VideoView's media is prepared: it sets g0 and, when w exists and d0 is non-empty,
 * tries to start a native OM ad session on H and registers an AudioVolumeObserver for system
 * settings changes. If no session started, it launches a controller coroutine with the OMID
 * tracking URLs for unexecuted verifications; otherwise it hands m0 an event tracker. It then
 * calls m0.k(), l(), n() and R(), and removes itself as the prepared listener.
 */
package app.vast.player

import app.om.AudioVolumeObserver
import app.om.NativeOmAdSession
import app.om.OmNoopTracker
import app.om.OmSessionManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.provider.Settings
import android.widget.VideoView
import com.hyprmx.android.sdk.activity.HyprMXVastViewController
import com.hyprmx.android.sdk.utility.HyprMXLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException

internal class VastPreparedListener(
    private val controller: HyprMXVastViewController,
    private val view: VideoView
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        controller.A.runningOnMainThread()
        controller.g0 = true

        controller.w?.let {
            // An empty d0 skips OM setup and the volume observer entirely.
            if (controller.d0.isNotEmpty()) {
                val adView = controller.H
                val vastAd = controller.f0
                val customData = controller.n0
                val omSessionManager = it as OmSessionManager
                omSessionManager.threadAssert.runningOnMainThread()
                // A new session starts only when none exists and both a partner and non-empty OM
                // JS are present; every other case yields false.
                val didStartSession = if (omSessionManager.adSession != null) {
                    HyprMXLog.d("Existing Ad Session already exists.")
                    false
                } else if (omSessionManager.partner == null) {
                    HyprMXLog.d("OM Partner does not exist")
                    false
                } else if (omSessionManager.omSdkJs.isNullOrEmpty()) {
                    HyprMXLog.d("OM JS does not exist or is empty")
                    false
                } else {
                    try {
                        val session = NativeOmAdSession(
                            omSessionManager.partner,
                            omSessionManager.omSdkJs!!,
                            vastAd,
                            customData,
                            omSessionManager.threadAssert
                        )
                        omSessionManager.adSession = session
                        session.startAdSession(adView)
                        true
                    } catch (e: JSONException) {
                        HyprMXLog.d("Error starting native om ad session - ${e.localizedMessage}")
                        false
                    }
                }

                val audioManager = controller.L
                // The music-stream volume read here feeds both the observer and the tracker's
                // starting volume ratio.
                val startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                // Handler() binds to the current thread's looper, which the check at the top
                // requires to be the main thread.
                val handler = Handler()
                controller.e0 = AudioVolumeObserver(handler, audioManager, controller, startVolume)
                // Passing true also delivers changes to every URI below Settings.System.
                controller.q.contentResolver.registerContentObserver(
                    Settings.System.CONTENT_URI,
                    true,
                    controller.e0
                )

                // URLs are gathered from every OMID verification whose tracking event contains
                // "verificationNotExecuted"; two verifications holding one such tracking each
                // yield two URLs.
                if (!didStartSession) {//Start session didnt start
                    // The controller's compiled suspend lambda receives the collected tracking urls
                    @Suppress("UNCHECKED_CAST")
                    controller.launch(
                        block = HyprMXVastViewController.a(
                            controller,
                            controller.f0.getOmidVerifications()
                                .flatMap { it.trackings.filter { it.event.contains("verificationNotExecuted") } }
                                .map { it.url },
                            null
                        ) as suspend CoroutineScope.() -> Unit
                    )
                } else { //Start session started
                    // The start volume is scaled by the observer's maxVolume, so 5 with a maximum
                    // of 15 gives about 0.33; a null adSession falls back to OmNoopTracker.
                    controller.m0.c(
                        omSessionManager.adSession?.createAdEventTracker(
                            controller.H.duration.toFloat(),
                            startVolume.toFloat() / controller.e0.maxVolume
                        ) ?: OmNoopTracker()
                    )
                }
            }
        }

        controller.m0.k()
        controller.m0.l()
        controller.m0.n()
        controller.R()
        // Clearing the listener keeps a later prepare on this view from repeating session setup
        // and registering another observer.
        view.setOnPreparedListener(null)
    }
}
