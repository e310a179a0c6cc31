// Stand-in for SafeDK's minified class com.safedk.android.internal.i (SafeDK is not served): told of each
// URL that an SDK loads into a WebView, before the WebView loads it. The stand-in logs it.
package com.safedk.android.internal;

import android.webkit.WebView;

import com.safedk.android.utils.Logger;

public final class i {
    private i() {
    }

    public static void a(String sdk, WebView webView, String url) {
        Logger.d("SafeDKNetwork", sdk + " loads " + url + " in " + webView);
    }
}
