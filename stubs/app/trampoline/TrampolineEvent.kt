// Stand-in for part of the HyprMX SDK (HyprMX is not served), whose own code the first commit keeps under app/:
// an event of a web-traffic ad's trampoline, as HyprMXWebTrafficViewController receives it.
package app.trampoline

interface TrampolineEvent
