// Stand-in for part of the HyprMX SDK (HyprMX is not served), whose own code the first commit keeps under app/:
// the SDK's configuration, as its view-controller module hands it on.
package app.config

interface SdkConfig
