/*
 * Pairs a tracking URL with its event name and offset, empty or zero by default.
 */
package app.ad.vast.model

data class Tracking(
    val url: String = "",
    val event: String = "",
    val offset: Long = 0
) {}
