// Stand-in for part of the HyprMX SDK (HyprMX is not served), whose own code the first commit keeps under app/:
// the ad's repository, UI components and required information, as the SDK's view-controller module
// hands them on.
package app.ad

interface AdRepository

interface UiComponents

interface RequiredInformation
