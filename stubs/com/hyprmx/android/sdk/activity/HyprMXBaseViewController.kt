// Stand-in for the HyprMX SDK's HyprMXBaseViewController (HyprMX is not served): the base of the SDK's ad
// screen controllers. It runs their coroutines on the main thread, holds the screen's web view and the
// web page's pending file-chooser callback, and closes the ad by finishing the activity.
package com.hyprmx.android.sdk.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebView
import com.hyprmx.android.sdk.analytics.AdClosedAction
import com.hyprmx.android.sdk.utility.HyprMXLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

open class HyprMXBaseViewController(val activity: Activity) : CoroutineScope by MainScope() {
    val context: Context
        get() = activity

    var webViewHolder: WebViewHolder? = null

    var pendingFilePathCallback: ValueCallback<Array<Uri>>? = null

    open fun allowsNewWindows(): Boolean = false

    fun launchFileChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
        activity.startActivityForResult(Intent.createChooser(intent, null), FILE_CHOOSER_REQUEST)
    }

    open fun closeAd(adClosedAction: AdClosedAction) {
        HyprMXLog.d("Closing the ad: $adClosedAction")
        cancel()
        activity.finish()
    }

    class WebViewHolder(val webView: WebView)

    companion object {
        const val FILE_CHOOSER_REQUEST = 1
    }
}
