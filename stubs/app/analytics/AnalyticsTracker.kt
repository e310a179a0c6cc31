// Stand-in for part of the HyprMX SDK (HyprMX is not served), whose own code the first commit keeps under app/:
// the SDK's analytics tracker, as its view-controller module hands it on.
package app.analytics

interface AnalyticsTracker
