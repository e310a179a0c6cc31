package pch.apps.pchslots

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView

/**
 * The host's WebView draws its page for a picture listener on the main looper, as a device's does
 * (Robolectric's own never draws, so whatever waits for a picture waits forever).
 */
@Implements(WebView::class)
class HostWebView : ShadowWebView() {
    @RealObject
    private lateinit var webView: WebView

    @Implementation
    @Suppress("DEPRECATION")
    fun setPictureListener(listener: WebView.PictureListener?) {
        // Posted, so the listener fires after this call returns, with no picture; a null listener
        // gets nothing.
        listener?.let { Handler(Looper.getMainLooper()).post { it.onNewPicture(webView, null) } }
    }
}
