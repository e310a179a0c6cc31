/*
 * Serves as the WebChromeClient for a base view controller's web content. A request to open a new
 * window is routed into the controller's existing WebView holder rather than a fresh view. File
 * chooser requests go through the host set in fileChooserHost: a pending callback is released, a
 * permission check follows, and then either the chooser is launched or the permission is
 * requested. A blank bitmap stands in when the platform has no default video poster.
 */
package app.vast.player

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.core.app.ActivityCompat

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController
import com.hyprmx.android.sdk.utility.HyprMXLog

import app.media.PermissionUtils

class ViewControllerChromeClient(val baseViewController: HyprMXBaseViewController) : WebChromeClient() {
    /**
     * Must be set from outside. While it is null, every file chooser request is declined.
     */
    var fileChooserHost: FileChooserHost? = null

    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        userGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        HyprMXLog.d("onCreateWindow called from HyprMXWebChromeClient")
        // Returns true whenever new windows are allowed, even if webViewHolder is null and the
        // message is never sent.
        return if (baseViewController.allowsNewWindows()) {
            baseViewController.webViewHolder?.let {
                val transport = (resultMsg.obj as WebView.WebViewTransport)
                transport.webView = it.webView
                resultMsg.sendToTarget()
            }
            true
        } else {
            false
        }
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        if (fileChooserHost == null)
            return false
        // Any host assigned to fileChooserHost must be a FullScreenChromeHandler, or this cast
        // throws ClassCastException.
        val fullScreenChromeHandler = fileChooserHost as FullScreenChromeHandler
        val webViewController = fullScreenChromeHandler.webViewController
        val permissions: List<String>
        try {
            permissions = PermissionUtils.getDeclaredPermissions(webViewController.context)
        } catch (e: PackageManager.NameNotFoundException) {
            HyprMXLog.e(e)
            return false
        }
        try {
            // A missing declaration is only logged, and the chooser flow still continues.
            if (!permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                HyprMXLog.e("Unable to save picture. WRITE_EXTERNAL_STORAGE permission is not declared in AndroidManifest.xml")
            }
        } catch (e: PackageManager.NameNotFoundException) {
            HyprMXLog.e(e)
            return false
        }
        // A callback left over from an earlier request is answered with null before being
        // replaced, so that page is not left waiting.
        val pendingFileCallback: ValueCallback<Array<Uri>>? = webViewController.pendingFilePathCallback
        pendingFileCallback?.onReceiveValue(null)
        webViewController.pendingFilePathCallback = filePathCallback
        if (PermissionUtils.hasWriteExternalStoragePermission(webViewController.activity)) {
            webViewController.launchFileChooser()
        } else {
            // Without the permission, only a permission request is made here, and the new callback
            // stays pending in the controller.
            ActivityCompat.requestPermissions(
                webViewController.activity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                2
            )
        }
        // Both branches return true, telling WebView that filePathCallback has been taken over.
        return true
    }

    override fun getDefaultVideoPoster(): Bitmap {
        // Falls back to a blank 10x10 bitmap when no default poster is available.
        return super.getDefaultVideoPoster() ?: Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    }

    interface FileChooserHost {
    }
}
