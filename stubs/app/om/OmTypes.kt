// Stand-in for part of the HyprMX SDK (HyprMX is not served), whose own code the first commit keeps under app/:
// Open Measurement (OM) of the VAST video ad. The OM SDK is not here either, so a session starts without
// measuring and its event tracker is the no-op tracker: no OM event leaves the app.
package app.om

import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.view.View
import app.ad.vast.model.VastAd
import com.hyprmx.android.sdk.activity.HyprMXVastViewController
import com.hyprmx.android.sdk.assert_.ThreadAssert
import com.hyprmx.android.sdk.utility.HyprMXLog

interface OmSessionProvider

/** Holds the ad's OM session, once started, with what starting one needs: the partner and the OM script. */
class OmSessionManager(
    val threadAssert: ThreadAssert,
    val partner: Any?,
    val omSdkJs: String?
) : OmSessionProvider {
    var adSession: NativeOmAdSession? = null
}

/** The OM session of a native (video) ad. */
class NativeOmAdSession(
    private val partner: Any,
    private val omSdkJs: String,
    private val vastAd: VastAd,
    private val customData: String?,
    private val threadAssert: ThreadAssert
) {
    fun startAdSession(adView: View) {
        threadAssert.runningOnMainThread()
        HyprMXLog.d("OM session for ${vastAd.getOmidVerifications().size} verifications on $adView (not measured)")
    }

    fun createAdEventTracker(duration: Float, volume: Float): OmNoopTracker = OmNoopTracker()
}

/** An OM event tracker that records nothing. */
open class OmNoopTracker

/** The OM events of the VAST player: c sets the session's tracker; i, k, l and n are the player's events. */
class OmEventTracker {
    var tracker: OmNoopTracker = OmNoopTracker()
        private set

    fun c(tracker: OmNoopTracker) {
        this.tracker = tracker
    }

    fun i() {}

    fun k() {}

    fun l() {}

    fun n() {}
}

/** Follows the music stream's volume while the video plays, starting from startVolume. */
class AudioVolumeObserver(
    handler: Handler,
    private val audioManager: AudioManager,
    val controller: HyprMXVastViewController,
    startVolume: Int
) : ContentObserver(handler) {
    val maxVolume: Int = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

    var volume: Int = startVolume
        private set

    override fun onChange(selfChange: Boolean) {
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    }
}
