// Stand-in for part of the HyprMX SDK (HyprMX is not served), whose own code the first commit keeps under app/:
// the executor of the ad's actions and the downloader, as the SDK's view-controller module hands them on.
package app.ui

interface ActionExecutor

interface Downloader
