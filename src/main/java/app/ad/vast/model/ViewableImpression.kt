/*
 * Holds a viewable impression's type, taken from its JSON name, and its URL.
 */
package app.ad.vast.model

data class ViewableImpression(
    val type: String = "",
    val url: String = ""
)
