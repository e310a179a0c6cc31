/*
 * Holds one verification vendor with its scripts, trackings and optional parameters.
 */
package app.ad.vast.model

data class AdVerification(
    val vendor: String,
    val javascriptResources: List<JavaScriptResource>,
    val trackings: List<Tracking>,
    val verificationParameters: String?
)
