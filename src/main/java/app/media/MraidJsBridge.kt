/*
 * Exposes MRAID commands to page JavaScript and passes each argument on unchanged to a controller
 * that can be attached or swapped at any time.
 */
package app.media

import android.webkit.JavascriptInterface

/**
 * JavaScript interface for MRAID calls from the web view.
 * Each call is forwarded to the attached controller, if any.
 */
internal class MraidJsBridge {

    /**
     * While this is null, every call from the page is dropped without any error reaching the
     * script.
     */
    var controller: MraidController? = null

    @JavascriptInterface
    public fun open(url: String) {
        controller?.open(url)
    }

    @JavascriptInterface
    public fun close() {
        controller?.close()
    }

    @JavascriptInterface
    public fun createCalendarEvent(params: String) {
        controller?.createCalendarEvent(params)
    }

    /**
     * forceOrientation arrives as the raw string from JavaScript, and this bridge does not check
     * it. The controller must interpret it.
     */
    @JavascriptInterface
    public fun setOrientationProperties(
        allowOrientationChange: Boolean,
        forceOrientation: String
    ) {
        controller?.setOrientationProperties(allowOrientationChange, forceOrientation)
    }

    @JavascriptInterface
    public fun storePicture(uri: String) {
        controller?.storePicture(uri)
    }

    @JavascriptInterface
    public fun playVideo(url: String) {
        controller?.playVideo(url)
    }

    @JavascriptInterface
    public fun useCustomClose(useCustomClose: Boolean) {
        controller?.useCustomClose(useCustomClose)
    }
}
