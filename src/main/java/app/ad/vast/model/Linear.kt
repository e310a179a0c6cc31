/*
 * Holds the linear part's duration, skip offset, media file, trackings and clicks, zero or empty
 * by default.
 */
package app.ad.vast.model

data class Linear(
    val duration: Long = 0,
    val skipOffset: Long = 0,
    val mediaFile: MediaFile = MediaFile(),
    val trackings: List<Tracking> = ArrayList(),
    val videoClicks: List<VideoClick> = ArrayList()
)
