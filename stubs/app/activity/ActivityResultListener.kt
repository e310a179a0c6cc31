// Stand-in for part of the HyprMX SDK (HyprMX is not served), whose own code the first commit keeps under app/:
// the listener of the ad activity's results, as the SDK's view-controller module hands it on.
package app.activity

interface ActivityResultListener
