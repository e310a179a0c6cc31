/*
 * Describes one verification script by its URL, API framework and optional flag.
 */
package app.ad.vast.model

data class JavaScriptResource(
    val url: String = "",
    val apiFramework: String = "",
    val browserOptional: Boolean = false
)
