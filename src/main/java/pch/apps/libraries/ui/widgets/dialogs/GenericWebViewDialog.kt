/*
 * Shows a web page in a GenericDialog, sized by default to 95% of the screen each way. The base
 * class inflates the layout and calls onDialogViewCreated, which sets up the page view, loads the
 * stored url and ties BACK to page history. Dismissing wipes all cookies, and loadUrl and
 * setArguments reuse the dialog for a new page.
 */
package pch.apps.libraries.ui.widgets.dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import pch.apps.libraries.ui.R

class GenericWebViewDialog : GenericDialog {
    private var url : String?
    private var webView : WebView? = null

    constructor(context: Context, url: String?, listener: GenericDialogListener?) : super(context, listener) {
        this.url = url
    }
    /**
     * Runs after the property initializers, so these values replace the 0.95 defaults; with 0.8 on
     * a 1080-pixel-wide screen, show() makes the window 864 pixels wide.
     */
    constructor(context: Context, url: String, listener: GenericDialogListener?, widthRatio: Float, heightRatio: Float) : this(context, url, listener) {
        this.widthRatio = widthRatio
        this.heightRatio = heightRatio
    }

    override fun clearAndDismiss() {
        super.clearAndDismiss()

        // clean the webView
        webView?.let {
            val parent : ViewGroup = it.parent as ViewGroup
            // Runs after super, which empties only the window's decor view, so the page view still
            // has its own parent to be removed from before destroy().
            parent.removeView(it)
            it.removeAllViews()
            it.destroy()
        }
    }

    override fun dismiss() {

        val cookieManager = CookieManager.getInstance()
        // CookieManager is a process-wide singleton, so this clears cookies for every WebView in
        // the app, not only this dialog's page.
        cookieManager.removeAllCookies(null)

        super.dismiss()
    }

    private var widthRatio = 0.95f
    private var heightRatio = 0.95f

    private val layoutId = R.layout.modal_web_view

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getWidthRatio(): Float {
        return widthRatio
    }

    override fun getHeightRatio(): Float {
        return heightRatio
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onDialogViewCreated(view: View) {
        val webView =
            view.findViewById<EditableWebView>(R.id.webView)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true

        //set webview client
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val uri = Uri.parse(url)
                return if (uri.scheme == "uniwebview") {
                    // a "uniwebview://close" url closes the dialog, any other url is loaded
                    if (url.startsWith("uniwebview://close")) {
                        this@GenericWebViewDialog.dismiss()
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        }
        webView.loadUrl(url)

        this.webView = webView
        // Returning false keeps the dialog open while the page has history; true makes
        // GenericDialog dismiss it.
        onBackPressed = {
            if(this.webView?.canGoBack() == true) {
                this.webView?.goBack()
                false
            } else {
                true
            }
        }
    }

    fun setUrl(url : String) {
        this.url = url
    }

    /**
     * Keeps the url and, once the page view exists, loads it at once, so a reused dialog shows
     * the new page.
     */
    fun loadUrl(url: String?) {
        this.url = url
        if (url != null) webView?.loadUrl(url)
    }

    /**
     * Sets the listener and the page of a reused dialog before it is shown again.
     */
    fun setArguments(listener: GenericDialogListener?, url: String?) {
        this.listener = listener
        loadUrl(url)
    }

}
