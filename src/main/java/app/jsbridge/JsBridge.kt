/*
 * Exposes ad page callbacks to JavaScript running in a WebView, and each method hands its argument
 * unchanged to the current delegate. While the delegate is null, every call is dropped without
 * error. Replacing the delegate reroutes later calls without registering the bridge again.
 */
package app.jsbridge

import android.webkit.JavascriptInterface

/**
 * Forwards JS bridge calls to the supplied AdJsListener, which can be replaced at any time.
 */
class JsBridge(listener:AdJsListener?) : AdJsListener {
    /**
     * Read on every call rather than captured, so a reassignment applies to the next bridge call.
     * JavaScript invokes these methods on a thread owned by the WebView, not on the main thread.
     */
    var delegate: AdJsListener? = listener

    /**
     * Only methods with this annotation are callable from page script on API 17 and later;
     * overriding the listener method alone would not expose it.
     */
    @JavascriptInterface
    override fun abort(context: String) {
        delegate?.abort(context)
    }

    @JavascriptInterface
    override fun adDidComplete() {
        delegate?.adDidComplete()
    }

    @JavascriptInterface
    override fun closeAd() {
        delegate?.closeAd()
    }

    @JavascriptInterface
    override fun endOMSession() {
        delegate?.endOMSession()
    }

    @JavascriptInterface
    override fun pageReady() {
        delegate?.pageReady()
    }

    @JavascriptInterface
    override fun payoutComplete() {
        delegate?.payoutComplete()
    }

    @JavascriptInterface
    override fun presentDialog(presentDialogJsonString: String) {
        delegate?.presentDialog(presentDialogJsonString)
    }

    @JavascriptInterface
    override fun setClosable(closable: Boolean) {
        delegate?.setClosable(closable)
    }

    @JavascriptInterface
    override fun setRecoveryPostParameters(params: String) {
        delegate?.setRecoveryPostParameters(params)
    }

    @JavascriptInterface
    override fun setTrampoline(trampoline: String) {
        delegate?.setTrampoline(trampoline)
    }

    @JavascriptInterface
    override fun startOMSession(sessionData: String) {
        delegate?.startOMSession(sessionData)
    }

    @JavascriptInterface
    override fun startWebtraffic(webTrafficJsonString: String) {
        delegate?.startWebtraffic(webTrafficJsonString)
    }
}
