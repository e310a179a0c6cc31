// Stand-in for part of the HyprMX SDK (HyprMX is not served), whose own code the first commit keeps under app/:
// the ad screen's state machine, as the SDK's view-controller module hands it on.
package app.state

interface StateMachine
