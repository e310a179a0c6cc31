/*
 * Reacts to a WebView load error by logging the code, description and failing URL, setting v to
 * GONE and calling O().
 */
package app.vast.player

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.hyprmx.android.sdk.activity.HyprMXVastViewController
import com.hyprmx.android.sdk.utility.HyprMXLog

internal class VastWebViewClient(
    private val controller: HyprMXVastViewController
) : WebViewClient() {
    /**
     * Only the deprecated four-argument overload is overridden, which the platform uses for errors
     * loading the main page.
     */
    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        HyprMXLog.d("ERROR: $errorCode $description")
        HyprMXLog.d("ERROR: $failingUrl")
        controller.v.visibility = View.GONE
        controller.O()
    }
}
