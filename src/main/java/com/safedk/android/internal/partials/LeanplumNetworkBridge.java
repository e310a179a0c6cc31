/*
 * Replaces URLConnection, WebView and disconnect calls made under the "com.leanplum" tag. Each
 * method logs its signature, makes the real platform call and passes URLs, streams or headers to
 * CreativeInfoManager.a or i.a. urlConnectionGetInputStream stores an f stream with its
 * HttpURLConnection through NetworkBridge.a.put. httpUrlConnectionDisconnect removes that entry
 * and calls the stream's a() before disconnecting, so the two are meant to be used in that order
 * on the same connection.
 */
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.f;
import com.safedk.android.internal.i;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class LeanplumNetworkBridge {

    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection) throws IOException {
        Logger.d("LeanplumNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LeanplumNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");

        String connectionUrl = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetInputStream: " + connectionUrl);

        // Header fields are read before the input stream is requested.
        Map<String, List<String>> headerFields = urlConnection.getHeaderFields();
        InputStream inputStream;

        // What CreativeInfoManager.a returns is what the caller reads from, possibly not the raw
        // connection stream.
        inputStream = CreativeInfoManager.a("com.leanplum", connectionUrl, urlConnection.getInputStream(), headerFields);

        // Only an HTTP connection whose returned stream is an f is recorded; any other pair is
        // returned without being stored.
        if (urlConnection instanceof HttpURLConnection && inputStream instanceof f) {
            Logger.d("SafeDKNetwork", "following HttpURLConnection:" + urlConnection + " and stream: " + inputStream);
            f inputStream1 = (f) inputStream;
            HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;
            NetworkBridge.a.put(httpURLConnection, inputStream1);
            inputStream1.a(httpURLConnection);
        }

        return inputStream;

    }

    public static OutputStream urlConnectionGetOutputStream(URLConnection urlConnection) throws IOException {
        Logger.d("LeanplumNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LeanplumNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");

        OutputStream outputStream;
        // An IOException from getOutputStream propagates before the URL is read or anything is
        // passed on.
        outputStream = urlConnection.getOutputStream();
        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetOutputStream url=" + url);

        return CreativeInfoManager.a("com.leanplum", url, outputStream);

    }

    public static int httpUrlConnectionGetResponseCode(HttpURLConnection httpUrlConnection) throws IOException {
        Logger.d("LeanplumNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LeanplumNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");
        int httpResponseCode = httpUrlConnection.getResponseCode();

        // Codes 200 through 299 pass, for example 200 or 206, while 304 or 500 do not. The result
        // of CreativeInfoManager.a is discarded, and the response code is returned unchanged
        // either way.
        if (httpResponseCode >= HttpURLConnection.HTTP_OK && httpResponseCode < HttpURLConnection.HTTP_MULT_CHOICE) {
            String url = httpUrlConnection.getURL().toString();
            Logger.d("SafeDKNetwork", "httpUrlConnectionGetResponseCode url=" + url);
            CreativeInfoManager.a("com.leanplum", url, httpUrlConnection.getInputStream(), httpUrlConnection.getHeaderFields());
        }

        return httpResponseCode;
    }

    public static void webviewLoadUrl(WebView webView, String urlString) {
        Logger.d("LeanplumNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LeanplumNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");

        Logger.d("SafeDKNetwork", "webviewLoadUrl. url: " + urlString);
        // Both notifications happen before loadUrl is called on the WebView.
        NetworkBridge.logWebviewLoadURLRequest("com.leanplum", webView, urlString);
        i.a("com.leanplum", webView, urlString);

        webView.loadUrl(urlString);
    }

    public static void webviewLoadDataWithBaseURL(WebView webView, String baseUrl, String data, String mimeType, String encoding,
                                                  String historyUrl) {
        Logger.d("LeanplumNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LeanplumNetworkBridge;->webviewLoadDataWithBaseURL(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");

        Logger.d("SafeDKNetwork", "webviewLoadDataWithBaseURL: " + baseUrl);
        // The tag comes last here, after the base URL, the data and the WebView's string form.
        CreativeInfoManager.a(baseUrl, data, webView.toString(), "com.leanplum");
        i.a("com.leanplum", webView, baseUrl);


        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }


    public static void httpUrlConnectionDisconnect(HttpURLConnection httpURLConnection) {
        Logger.d("LeanplumNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LeanplumNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");

        try {
            Logger.d("SafeDKNetwork", "httpUrlConnectionDisconnect");
            // remove returns null for a connection whose input stream was never recorded, for
            // example a non-2xx connection never read through urlConnectionGetInputStream, and
            // then nothing more is done.
            f inputStream = NetworkBridge.a.remove(httpURLConnection);

            if (inputStream != null) {
                inputStream.a();
            }
        } catch (Throwable th) {
            // the connection is disconnected even if releasing the tracked stream fails
        }

        // Runs after the try block, so the real disconnect happens even when removal or a()
        // throws.
        httpURLConnection.disconnect();
    }
}
