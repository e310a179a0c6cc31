/*
 * Runs a screen that requests one banner ad from the AppNexus SDK, shows it, and reports the
 * outcome to the caller through setResult. onCreate reads targeting extras, sets keywords on the
 * BannerAdView, attaches a listener, starts the load and posts a timeout. When the ad loads,
 * afterAdLoaded cancels that timeout, records timing, and takes over the ad's WebView to handle
 * navigation and to overlay a click button. A timeout, a failed request, a setup exception or a
 * main-frame page error end the screen with result code 811. Back, the unlocked button or an
 * opened external link end it with RESULT_OK, and every setResult call builds its data with
 * buildResultIntent.
 */
package pch.apps.pchslots.ui.web.appnexus

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Picture
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AbsoluteLayout
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.appnexus.opensdk.AdListener
import com.appnexus.opensdk.AdView
import com.appnexus.opensdk.BannerAdView
import com.appnexus.opensdk.NativeAdResponse
import com.appnexus.opensdk.ResultCode

import javax.inject.Inject

import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.widgets.dialogs.BasicDialogFactory
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.AdServeController
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.AppNexusBannerView
import pch.apps.pchslots.ui.base.BaseActivity
import pch.apps.pchslots.utils.cons.Constants

import timber.log.Timber

class AppNexusBannerViewActivity : BaseActivity<AppNexusBannerView>(), AppNexusBannerView {
    private val layoutId = R.layout.activity_app_nexus_banner_view

    var actionName: String? = null
    var adType: AdServeController.AdType? = null
    var age = 0
    var allowedIncent: Boolean? = null
    var clickButton: Button? = null
    var gender: String? = null
    var gmt: String? = null
    var placementId: String? = null
    /**
     * Holds the request timestamp in milliseconds from just before loadAd until afterAdLoaded
     * turns it into seconds between request and load.
     */
    var responseTimeSec = 0.0
    /**
     * Stays 0 until the ad loads, so buildResultIntent uses a zero value to mean the ad never
     * loaded.
     */
    var runStartMillis = 0.0
    var sendUserData = false
    /**
     * Seconds to wait for a load before onAdTimeout runs; for example, 5 posts the timeout 5000 ms
     * after loadAd.
     */
    var timeOutSec = 5
    var token: String? = null
    var webView: WebView? = null
    /**
     * Runs timeoutRunnable on the main thread; afterAdLoaded and onAdRequestFailed remove it so a
     * late timeout cannot end the screen a second time.
     */
    private val handler = Handler()
    @Inject
    lateinit var resourceHandler: ResourceHandler
    private val timeoutRunnable = Runnable { onAdTimeout() }
    /**
     * Clicks on clickButton are ignored while this is true; a runnable posted from the picture
     * listener clears it 3000 ms later.
     */
    var clickLocked = true

    /**
     * Returned by getMainView so the base class gets this activity as its AppNexusBannerView.
     */
    private val view: AppNexusBannerView = this

    override fun getContainerId(): Int {
        return layoutId
    }

    override fun getMainView() = view

    /**
     * Posted after timeOutSec seconds and cancelled once the ad loads or fails, so this only runs
     * when neither listener callback arrived in time.
     */
    private fun onAdTimeout() {
        Timber.d("Ad timed out")
        setResult(811, buildResultIntent())
        finish()
    }

    /**
     * Collects the extras reported to the caller. It is called just before each setResult, so the
     * times reflect the moment the screen ends.
     */
    fun buildResultIntent(): Intent {
        val returnIntent = Intent()
        returnIntent.putExtra("pid", placementId)
        returnIntent.putExtra("actionName", actionName)
        returnIntent.putExtra("adType", adType)
        val adLoaded = runStartMillis != 0.0
        // Before the ad loads, responseTimeSec still holds a raw request timestamp, so 0.0 is sent
        // instead. For example, a request at 2,000,000 ms and a load at 2,001,200 ms report 1.2.
        returnIntent.putExtra("responseTimeSec", (if (adLoaded) responseTimeSec else 0.0).toFloat())
        // Before this line runStartMillis holds the timestamp taken once the ad loaded, or 0 if it
        // never loaded, and afterwards it holds elapsed seconds. For example, 1,000,000 ms at load
        // and 1,004,500 ms now give 4.5.
        runStartMillis = if (adLoaded) ((System.currentTimeMillis().toDouble() - runStartMillis) / 1000) else 0.0
        returnIntent.putExtra("runTimeSec", runStartMillis.toFloat())
        return returnIntent
    }

    /**
     * Called from both onAdLoaded overloads. It turns responseTimeSec from a timestamp into
     * elapsed seconds and starts the run clock. Then it configures any WebView child of the
     * banner.
     */
    private fun afterAdLoaded() {
        // Cancelling first keeps the timeout from finishing the screen while the ad is on show.
        handler.removeCallbacks(timeoutRunnable)
        val bannerAdView = findViewById<BannerAdView>(R.id.banner)
        // Without the banner view there is nothing to show, so the screen reports result code 811
        // straight away.
        if (bannerAdView == null) {
            setResult(811, buildResultIntent())
            finish()
        } else {
            this@AppNexusBannerViewActivity.responseTimeSec = (System.currentTimeMillis().toDouble() - this@AppNexusBannerViewActivity.responseTimeSec) / 1000
            this@AppNexusBannerViewActivity.runStartMillis = System.currentTimeMillis().toDouble()
            val bannerAdView1 = findViewById<BannerAdView>(R.id.banner)
            val count = bannerAdView1.childCount
            // Each WebView child found is configured in turn, and the webView field ends up
            // holding the last one.
            for (i in 0 until count) {
                val bannerAdView2 = findViewById<BannerAdView>(R.id.banner)
                val view = bannerAdView2.getChildAt(i)
                if (view is WebView) {
                    webView = view
                    webView?.settings?.javaScriptEnabled = true
                    webView?.settings?.domStorageEnabled = true
                    // Makes the ad page fill the banner's frame instead of its served size.
                    webView?.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    webView?.setWebViewClient(object : WebViewClient() {
                        override fun onPageFinished(view: WebView, url: String) {
                            // Ends the screen once a page whose URL has this substring finishes
                            // loading; no result is set here.
                            if (url.contains("offers.example/aff_l?offer_id=3023")) {
                                finish()
                            }
                        }

                        // Returning false lets the WebView load http and https URLs itself. Other
                        // schemes return true and go to an outside app through ACTION_VIEW.
                        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                            val overrideUrlLoading = true
                            if (URLUtil.isNetworkUrl(url)) {
                                return false
                            }
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            if (intent.resolveActivity(packageManager) != null) {
                                startActivity(intent)
                                // Leaving for an outside app counts as a completed view, so the
                                // result is RESULT_OK.
                                setResult(Activity.RESULT_OK, buildResultIntent())
                                finish()
                            } else {
                                val s = "Could not find activity to get intent for forwarded URL $url"
                                Timber.d(s)
                                // URLs with mraid that no app handles are only logged, and the ad
                                // stays on screen; any other unhandled scheme ends with 811.
                                if (url.contains("mraid")) {
                                    Timber.d("mraid: rich media flag url found... ")
                                } else {
                                    setResult(811, buildResultIntent())
                                    finish()
                                }
                            }
                            return overrideUrlLoading
                        }

                        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                            // Failed subresources such as images or scripts are ignored; only a
                            // main-frame failure skips the ad.
                            if (!request.isForMainFrame) {
                                return
                            }
                            Timber.tag("AppNexusBannerView").d("There was an error while displaying APPNexus advertise, skipping the ad...")
                            setResult(811, buildResultIntent())
                            finish()
                        }
                    })
                    webView?.setWebChromeClient(object : WebChromeClient() {
                        override fun onProgressChanged(view: WebView, newProgress: Int) {
                            Timber.d("AppNexus Progress: %s", newProgress)
                        }
                    })
                    webView?.setPictureListener(object : WebView.PictureListener {
                        // Runs on each new picture, so every redraw sets the listener again, posts
                        // another unlock runnable and moves the button back onto the ad page.
                        override fun onNewPicture(auxWebView: WebView, picture: Picture?) {
                            clickButton?.let {
                                it.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(view: View?) {
                                        // Clicks before the unlock delay has passed do nothing, so
                                        // the screen cannot be left this way too soon.
                                        if (!clickLocked) {
                                            setResult(Activity.RESULT_OK, buildResultIntent())
                                            finish()
                                        }
                                    }
                                })
                                val handler = Handler()
                                // Unlock the click button after a short delay
                                handler.postDelayed(object : Runnable {
                                    override fun run() {
                                        clickButton?.setBackground(resources.getDrawable(R.drawable.button_default_intent))
                                        clickButton?.setTextColor(Color.parseColor("#a0a0a0"))
                                        // After this the click listener ends the screen with
                                        // RESULT_OK.
                                        clickLocked = false
                                        handler.removeCallbacksAndMessages(null)
                                    }
                                }, 3000)
                                // A view can only have one parent, so the button is detached from
                                // any earlier parent before addView.
                                if (it.getParent() != null) {
                                    (it.getParent() as ViewGroup).removeView(clickButton)
                                }
                                auxWebView.addView(it)
                                // Centres the button horizontally. For example, a width of 1080
                                // and a detail_usernav_img size of 200 give 540 - 100 = 440.
                                val x = webView!!.getWidth() / 2 - resources.getDimension(R.dimen.detail_usernav_img).toInt() / 2
                                // Places the button near the bottom of the scaled page content.
                                // For example, scale 2.0, content height 800 and x55 of 100 give
                                // 1600 - 175 = 1425.
                                val y = (auxWebView.scale * auxWebView.getContentHeight() - resources.getDimension(R.dimen.x55) * 1.75).toInt()
                                // WebView is an AbsoluteLayout subclass, so these params place the
                                // button at exact pixel coordinates inside the page.
                                val params = AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, x, y)
                                it.setLayoutParams(params)
                            }
                        }

                    })
                }
            }
        }
    }

    override fun injectComponent(activityInjectorComponent: ActivityInjectorComponent) {
        activityInjectorComponent.injectAppNexusBannerViewActivity(this)
    }

    override fun createFragment(tag: String, args: Bundle?): Fragment? {
        return null
    }

    override fun getPresenter(): Presenter<AppNexusBannerView>? {
        return null
    }

    override fun showOptionDialog(requestCode: Int, optionLabel: String, callback: () -> Unit) {
        val errorMessage = resourceHandler.getErrorMessage(requestCode)
        // Network errors get the offline icon; every other request code gets the empty icon.
        val alertDialog = BasicDialogFactory.createBasicDialog(this, "", errorMessage, if (requestCode == Constants.ERRORS.NETWORK_ERROR.code) R.drawable.offline_icon else R.drawable.empty_icon, optionLabel, callback)
        alertDialog.show()
    }

    override fun onBackPressed() {
        Timber.d("Back Pressed!")
        // Going back is reported as RESULT_OK with the usual timing extras, just like a click.
        setResult(Activity.RESULT_OK, buildResultIntent())
        finish()
        super.onBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // A restored instance is finished, but setup below still runs because there is no return
        // here.
        if (savedInstanceState != null) {
            finish()
        }
        super.onCreate(savedInstanceState)
        Timber.d("Requesting App Nexus Ad!")
        clickButton = LayoutInflater.from(this).inflate(R.layout.app_nexus_go_to_click_button, null) as Button
        //get params
        val intent = getIntent()
        // Each extra is read only when present, so missing extras leave the field defaults above
        // unchanged.
        if (intent.hasExtra("pid")) {
            placementId = intent.getStringExtra("pid")
        }
        if (intent.hasExtra("allowedIncent")) {
            allowedIncent = intent.getBooleanExtra("allowedIncent", false)
        }
        if (intent.hasExtra("token")) {
            token = intent.getStringExtra("token")
        }
        if (intent.hasExtra("age")) {
            age = intent.getIntExtra("age", age)
        }
        if (intent.hasExtra("gender")) {
            gender = intent.getStringExtra("gender")
        }
        if (intent.hasExtra("actionName")) {
            actionName = intent.getStringExtra("actionName")
        }
        if (intent.hasExtra("gmt")) {
            gmt = intent.getStringExtra("gmt")
        }
        if (intent.hasExtra("adType")) {
            adType = intent.getSerializableExtra("adType") as AdServeController.AdType
        }
        if (intent.hasExtra("sendUserData")) {
            // Only used when the extra is present, so the default true here never applies; without
            // the extra, sendUserData stays false.
            sendUserData = intent.getBooleanExtra("sendUserData", true)
        }
        if (intent.hasExtra("timeOut")) {
            // When no timeOut extra is given, timeOutSec keeps its default of 5 seconds.
            timeOutSec = intent.getIntExtra("timeOut", 5)
        }
        try {
            val bannerAdView = findViewById<BannerAdView>(R.id.banner)
            bannerAdView.setPlacementID(placementId)
            val bannerAdView1 = findViewById<BannerAdView>(R.id.banner)
            bannerAdView1.setLayoutParams(LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            // Without the allowedIncent extra this value is null, the !! throws, and the catch
            // below ends the screen with 811.
            if (allowedIncent!!) {
                val bannerAdView2 = findViewById<BannerAdView>(R.id.banner)
                bannerAdView2.addCustomKeywords("sweeps", "1")
            } else {
                val bannerAdView2 = findViewById<BannerAdView>(R.id.banner)
                bannerAdView2.addCustomKeywords("sweeps", "0")
            }
            // The GMT value is sent under two keywords, pt1 and gmt, and only when it is
            // non-empty.
            if (gmt != null && gmt!!.isNotEmpty()) {
                val message = "Plain GMT = $gmt"
                Timber.d(message)
                val bannerAdView2 = findViewById<BannerAdView>(R.id.banner)
                bannerAdView2.addCustomKeywords("pt1", gmt)
                val bannerAdView3 = findViewById<BannerAdView>(R.id.banner)
                bannerAdView3.addCustomKeywords("gmt", gmt)
            }
            val bannerAdView2 = findViewById<BannerAdView>(R.id.banner)
            // A missing token is sent as an empty keyword value instead of being left out.
            bannerAdView2.addCustomKeywords("pt8", token ?: "")
            val bannerAdView3 = findViewById<BannerAdView>(R.id.banner)
            bannerAdView3.addCustomKeywords("pt3", "")
            val bannerAdView4 = findViewById<BannerAdView>(R.id.banner)
            bannerAdView4.addCustomKeywords("psa", "0")
            // Age and gender are only sent when the caller allows user data. Any gender other than
            // exactly "Male", including null, is sent as female.
            if (sendUserData) {
                val bannerAdView5 = findViewById<BannerAdView>(R.id.banner)
                bannerAdView5.addCustomKeywords("age", age.toString())
                val bannerAdView6 = findViewById<BannerAdView>(R.id.banner)
                bannerAdView6.setAge(age.toString())
                if (gender == "Male") {
                    val bannerAdView7 = findViewById<BannerAdView>(R.id.banner)
                    bannerAdView7.addCustomKeywords("gender", "m")

                    val bannerAdView8 = findViewById<BannerAdView>(R.id.banner)
                    bannerAdView8.setGender(AdView.GENDER.MALE)
                } else {
                    val bannerAdView7 = findViewById<BannerAdView>(R.id.banner)
                    bannerAdView7.addCustomKeywords("gender", "f")
                    val bannerAdView8 = findViewById<BannerAdView>(R.id.banner)
                    bannerAdView8.setGender(AdView.GENDER.FEMALE)
                }
            }
            val bannerAdView5 = findViewById<BannerAdView>(R.id.banner)
            // A large max size lets an ad of any size be served, and the WebView is stretched to
            // fill the frame afterwards anyway.
            bannerAdView5.setMaxSize(10000, 10000)
            val bannerAdView6 = findViewById<BannerAdView>(R.id.banner)
            bannerAdView6.setShouldServePSAs(false)
            val bannerAdView7 = findViewById<BannerAdView>(R.id.banner)
            // An interval of 0 keeps the SDK from refreshing, so only one ad is shown per screen.
            bannerAdView7.setAutoRefreshInterval(0)
            val bannerAdView8 = findViewById<BannerAdView>(R.id.banner)

            val message = "Placement ID: " + bannerAdView8.getPlacementID()
            Timber.d(message)
            val bannerAdView9 = findViewById<BannerAdView>(R.id.banner)
            // Logs each keyword pair for debugging; this does not change the request.
            for (i in bannerAdView9.getCustomKeywords().indices) {
                val bannerAdView = findViewById<BannerAdView>(R.id.banner)
                val key = "Key: " + bannerAdView.getCustomKeywords().get(i).first
                Timber.d(key)
                val bannerAdView1 = findViewById<BannerAdView>(R.id.banner)
                val value = "Value: " + bannerAdView1.getCustomKeywords().get(i).second
                Timber.d(value)
            }
            val bannerAdView10 = findViewById<BannerAdView>(R.id.banner)

            bannerAdView10.setAdListener(object : AdListener {
                // The banner and native load callbacks both go to afterAdLoaded, so either kind of
                // load is handled the same way.
                override fun onAdLoaded(adView: AdView) {
                    afterAdLoaded()
                }

                // A failed request ends the screen with 811, just like a timeout, so the caller
                // can try its fallback.
                override fun onAdRequestFailed(adView: AdView, resultCode: ResultCode) {
                    handler.removeCallbacks(timeoutRunnable) //remove the delayed runnable since we're already handling the fail over.
                    Timber.d("AppNexus Ad Failed to Load! resultCode: %s", resultCode)
                    setResult(811, buildResultIntent())
                    finish()
                }

                override fun onAdClicked(adView: AdView) {
                    Timber.d("onAdClicked!")
                }

                override fun onAdClicked(adView: AdView, url: String) {
                    Timber.d("onAdClicked: $url")
                }

                override fun onAdCollapsed(adView: AdView) {
                    Timber.d("onAdCollapsed!")
                }

                override fun onAdExpanded(adView: AdView) {
                    Timber.d("onAdExpanded!")
                }

                override fun onAdLoaded(nativeAdResponse: NativeAdResponse) {
                    afterAdLoaded()
                }

            })
            // The request time is taken just before loadAd so that afterAdLoaded measures only the
            // load.
            responseTimeSec = System.currentTimeMillis().toDouble()
            val bannerAdView11 = findViewById<BannerAdView>(R.id.banner)
            bannerAdView11.loadAd()
            // Posted after loadAd; if neither load callback arrives within timeOutSec seconds,
            // onAdTimeout ends the screen with 811.
            handler.postDelayed(timeoutRunnable, timeOutSec * 1000L)
        } catch (e: Exception) {
            Timber.e(e, "Error Loading App Nexus Ad! Falling back to fail over config...")
            setResult(811, buildResultIntent())
            finish()
        }
    }

    /**
     * Every exit path passes through here. The picture listener is detached so no more redraws
     * re-add the button.
     */
    override fun finish() {
        Timber.d("AppNexus finish!")
        super.finish()
        webView?.setPictureListener(null)
        // The button is only detached and cleared if it was ever attached to the ad page.
        if (clickButton?.parent != null) {
            (clickButton?.parent as ViewGroup).removeView(clickButton)
            clickButton = null
        }
        Timber.d("Destroying BannerAdView")
        val bannerAdView = findViewById<BannerAdView>(R.id.banner)
        // The safe call allows for the banner view being absent, as it can be when setup failed.
        bannerAdView?.destroy()
    }

    override fun showErrorDialogFromResource(resourceCode: Int) {
        // Turns the resource code into a message through resourceHandler and shows it in a basic
        // alert dialog.
        val errorMessage = resourceHandler.getErrorMessage(resourceCode)
        val alertDialog = BasicDialogFactory.createAlertDialog(this, "", errorMessage)
        alertDialog.show()
    }
}
