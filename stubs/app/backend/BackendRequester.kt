// Stand-in for part of the HyprMX SDK (HyprMX is not served), whose own code the first commit keeps under app/:
// the requester of the SDK's backend, as its view-controller module hands it on.
package app.backend

interface BackendRequester
