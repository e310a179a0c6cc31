// Stand-in for the HyprMX SDK's ConsentStatus (HyprMX is not served): the user's ad consent as the SDK's
// view-controller module hands it on. The SDK's code under app/ only passes it along.
package com.hyprmx.android.sdk.consent

interface ConsentStatus
