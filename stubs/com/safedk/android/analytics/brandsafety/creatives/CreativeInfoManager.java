// Stand-in for SafeDK's brand-safety CreativeInfoManager (SafeDK is not served; it only reports an SDK's
// ad creatives to SafeDK's service). Called under its minified name a(...) by the SafeDK bridges: each
// call is logged and the stream handed in is handed back unchanged, so the bridged SDK reads and writes
// its own streams.
package com.safedk.android.analytics.brandsafety.creatives;

import com.safedk.android.utils.Logger;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public final class CreativeInfoManager {
    private CreativeInfoManager() {
    }

    /** A response stream of the SDK {@code sdk} for {@code url}, with the response's headers. */
    public static InputStream a(String sdk, String url, InputStream inputStream, Map<String, List<String>> headers) {
        Logger.d("SafeDKCreatives", sdk + " reads " + url);
        return inputStream;
    }

    /** An output stream that the SDK {@code sdk} opened on {@code target} (a file path or a URL). */
    public static <T extends OutputStream> T a(String sdk, String target, T outputStream) {
        Logger.d("SafeDKCreatives", sdk + " writes " + target);
        return outputStream;
    }

    /** A file that the SDK {@code sdk} opened for reading. */
    public static void a(String sdk, FileInputStream inputStream, String path) {
        Logger.d("SafeDKCreatives", sdk + " reads " + path);
    }

    /** HTML that the SDK {@code sdk} loaded into the WebView {@code webView} under {@code baseUrl}. */
    public static void a(String baseUrl, String data, String webView, String sdk) {
        Logger.d("SafeDKCreatives", sdk + " loads data into " + webView + " at " + baseUrl);
    }
}
