// Stand-in for part of the HyprMX SDK (HyprMX is not served), whose own code the first commit keeps under app/:
// the SDK's preferences, as its view-controller module hands them on.
package app.prefs

interface Preferences
