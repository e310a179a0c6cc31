// Stand-in for part of the HyprMX SDK (HyprMX is not served), whose own code the first commit keeps under app/:
// the ad's event stream and request queue, as the SDK's view-controller module hands them on, and the
// full-screen chrome handler that hosts a web page's file chooser for its web view controller.
package app.vast.player

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController

interface AdEventStream

interface RequestQueue

class FullScreenChromeHandler(val webViewController: HyprMXBaseViewController) : ViewControllerChromeClient.FileChooserHost
