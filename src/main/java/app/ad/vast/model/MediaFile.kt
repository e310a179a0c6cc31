/*
 * Holds the media file URL, type, width and height, empty or zero by default.
 */
package app.ad.vast.model

data class MediaFile(
    val url: String = "",
    val type: String = "",
    val width: Long = 0,
    val height: Long = 0
) {}
