// Stand-in for SafeDK's com.safedk.android.internal.partials.NetworkBridge (SafeDK is not served): the
// shared state and WebView logging of the per-SDK network bridges (AppNexusNetworkBridge,
// LeanplumNetworkBridge). Field a maps each followed HttpURLConnection to its response stream.
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.internal.f;
import com.safedk.android.utils.Logger;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NetworkBridge {
    public static final Map<HttpURLConnection, f> a = new ConcurrentHashMap<>();

    private NetworkBridge() {
    }

    public static void logWebviewLoadURLRequest(String sdk, WebView webView, String url) {
        Logger.d("SafeDKNetwork", sdk + " webview " + webView + " loads " + url);
    }
}
