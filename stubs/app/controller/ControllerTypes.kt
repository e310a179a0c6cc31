// Stand-in for part of the HyprMX SDK (HyprMX is not served), whose own code the first commit keeps under app/:
// the cache, MRAID and web-view controllers, as the SDK's view-controller module hands them on.
package app.controller

interface CacheController

interface MraidController

interface WebViewManager
