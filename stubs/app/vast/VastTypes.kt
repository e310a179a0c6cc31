// Stand-in for part of the HyprMX SDK (HyprMX is not served), whose own code the first commit keeps under app/:
// the VAST event tracker and factory, as the SDK's view-controller module hands them on.
package app.vast

interface VastEventTracker

interface VastFactory
