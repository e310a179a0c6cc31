// Stand-in for the HyprMX SDK's HyprMXVastViewController (HyprMX is not served): the controller of the
// VAST video ad screen. Its members carry the minified names under which the SDK's own code in
// app/vast/player reads them: H the video, K and I the player's controls, v the thank-you page, L the
// audio manager, q the context, A the thread assert, l0 the client-error controller, k0 the media
// asset loader, P the preloaded VAST data, f0 the VAST ad, N its ad id, n0 its OM custom data, w the OM
// session provider, d0 the ad's OM verifications, m0 the OM event tracking, e0 the volume observer.
package com.hyprmx.android.sdk.activity

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.VideoView
import app.ad.vast.model.AdVerification
import app.ad.vast.model.VastAd
import app.cache.MediaAssetLoader
import app.om.AudioVolumeObserver
import app.om.OmEventTracker
import app.om.OmSessionProvider
import app.params.PreloadedVastData
import com.hyprmx.android.sdk.analytics.AdClosedAction
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.assert_.ThreadAssert
import com.hyprmx.android.sdk.utility.HyprMXLog
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class HyprMXVastViewController(
    activity: Activity,
    val A: ThreadAssert,
    val l0: ClientErrorControllerIf,
    val k0: MediaAssetLoader,
    val P: PreloadedVastData,
    val f0: VastAd,
    val N: String,
    val n0: String?,
    val w: OmSessionProvider?
) : HyprMXBaseViewController(activity) {
    val q: Context = activity
    val L: AudioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val H = VideoView(activity)
    val K: View = FrameLayout(activity)
    var I: View? = null
    val v = WebView(activity)
    val d0: List<AdVerification> = f0.getOmidVerifications()
    val m0 = OmEventTracker()
    lateinit var e0: AudioVolumeObserver

    /** Set once the video is prepared. */
    var g0 = false

    /** While set, taps on the video do nothing. */
    var d_3: Any? = null

    /** While set, too, taps on the video do nothing. */
    var U = false

    /** Set when the player failed and the ad closes. */
    var l_3 = false

    var closeRequested = false

    /** Starts (or resumes) the video. */
    fun R() {
        H.start()
    }

    /** Stops the video after a player error. */
    fun T() {
        H.stopPlayback()
    }

    /** The thank-you page could not be shown: the ad ends. */
    fun O() {
        closeAd(AdClosedAction.UNKNOWN)
    }

    fun x(adClosedAction: AdClosedAction) {
        closeAd(adClosedAction)
    }

    /** The native close button's listener; a_5 is its controller. */
    class l(val a_5: HyprMXVastViewController)

    /**
     * The compiled suspend lambda that handles the tracking urls of the ad's OM verifications when no
     * OM session started. The stand-in has no OM measurement, so it logs them.
     */
    class a(
        private val controller: HyprMXVastViewController,
        private val urls: List<String>,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            urls.forEach { HyprMXLog.d("Ad ${controller.N}: verification not executed, tracking $it") }
        }
    }
}
