/*
 * Shows one page in a WebView and turns navigation to certain link schemes into an activity result
 * for the caller. onCreate reads the url, id and storeRedirectCp extras, configures the view and
 * loads the page. The WebViewClient then routes each navigation: http and https load in place,
 * uniwebview and market links set RESULT_OK with a SpectrumPathRes code and finish, and other
 * schemes go to an external app. Back steps through page history before cancelling, and finish
 * tears the WebView down before the activity closes.
 */
package pch.apps.pchslots.ui.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import pch.apps.pchslots.R;
import pch.apps.pchslots.eventbus.ViewTransitionEventBus;

import timber.log.Timber;

/**
 * Simple web view with back navigation that reports special "uniwebview" and "market" links
 * back to the caller as activity results.
 */

public class SimpleWebViewActivity extends Activity {

    /**
     * Filled by ButterKnife.bind in onCreate; finish sets it to null, so later code must check it.
     */
    @BindView(R.id.activity_simple_web_view_web_view)
    public WebView webView;

    public String url;
    /**
     * Copied from the "storeRedirectCp" extra and handed back unchanged under the same key when a
     * market link is hit.
     */
    public String storeRedirect;
    /**
     * Read from the "id" extra and returned as "gameID", but only on a uniwebview close link.
     */
    public String gameId;

    public void finish() {
        // Detaches the WebView from the window and its parent before destroying it, then nulls the
        // field, so repeated finish calls skip the teardown and only run super.finish.
        if (webView != null) {
            ((ViewGroup) getWindow().getDecorView()).removeAllViews();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Pages visited inside the view are unwound one per back press; the activity closes only
        // from the first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
        else {
            // Tells event-bus listeners to disable the black mask, tagged with this class name,
            // before leaving.
            ViewTransitionEventBus.getInstance().dispatchState(ViewTransitionEventBus.BlackMaskState.DISABLE,SimpleWebViewActivity.class.getName());

            super.onBackPressed();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            finish();
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_web_view);

        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent.hasExtra("url")) {
            url = intent.getStringExtra("url");
        }

        if (intent.hasExtra("id")) {
            gameId = intent.getStringExtra("id");
        }

        if (intent.hasExtra("storeRedirectCp")) {
            storeRedirect = intent.getStringExtra("storeRedirectCp");
        }


        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setPadding(0, 0, 0, 0);

        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                // Only logs the error, then leaves the decision to WebViewClient's default
                // handling.
                Timber.w("There was an SSL error: %s!", error.toString());
                super.onReceivedSslError(view, handler, error);
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String specialHandlerType = uri.getScheme();

                Timber.d("Override URL: %s", url);
                CookieManager cookieManager = CookieManager.getInstance();
                String cookie = cookieManager.getCookie(url);
                Timber.d("Cookies: %s", cookie);

                Intent returnIntent = new Intent();

                if (specialHandlerType != null) {
                    switch (specialHandlerType) {
                        case "http":
                        case "https":
                            break;
                        case "uniwebview":
                            if (url.contains("uniwebview://close")) {
                                returnIntent.putExtra("email",uri.getQueryParameter("em"));
                                returnIntent.putExtra("gmt",uri.getQueryParameter("e"));
                                returnIntent.putExtra("gameID",gameId);
                                returnIntent.putExtra("SpectrumPathRes", 0);
                                setResult(RESULT_OK, returnIntent);
                                finish();
                            } else if (url.contains("uniwebview://continue")) {
                                returnIntent.putExtra("SpectrumPathRes", 2);
                                setResult(RESULT_OK, returnIntent);
                                finish();
                            } else if (url.contains("uniwebview://home")) {
                                returnIntent.putExtra("SpectrumPathRes", 1);
                                setResult(RESULT_OK, returnIntent);
                                finish();
                            }
                            return true;
                        case "market":
                            returnIntent.putExtra("storeRedirectCp", storeRedirect);
                            returnIntent.putExtra("SpectrumPathRes", 3);
                            setResult(RESULT_OK, returnIntent);
                            finish();
                            return true;
                        default:
                            //try to open the url
                            PackageManager packageManager = getPackageManager();
                            Intent externalIntent = new Intent(Intent.ACTION_VIEW);
                            externalIntent.setData(Uri.parse(url));
                            // Launches only when some installed app resolves the intent; otherwise
                            // the link is just logged and still blocked by returning true.
                            if (externalIntent.resolveActivity(packageManager) != null) {

                                // The caller gets RESULT_OK with no extras for an externally
                                // opened link.
                                setResult(RESULT_OK);
                                startActivity(externalIntent);

                                finish();

                            } else {
                                Timber.d("Deep Linking Intent: No Intent available to handle action");
                            }

                            return true;
                    }


                }

                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                // Confirming every beforeunload prompt means a page can never hold the user back
                // from navigating away.
                result.confirm();
                return true;
            }
        });

        Timber.d("Opening URL: %s", url);

        // The load runs after both clients are set, so redirects of the first page also pass
        // through shouldOverrideUrlLoading.
        webView.loadUrl(url);
    }
}
