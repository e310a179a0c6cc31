/*
 * Holds a video click's type, taken from its JSON name, and its URL.
 */
package app.ad.vast.model

data class VideoClick(
    val type: String = "",
    val url: String = ""
) {}
