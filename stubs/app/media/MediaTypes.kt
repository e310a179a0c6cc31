// Stand-in for part of the HyprMX SDK (HyprMX is not served), whose own code the first commit keeps under app/:
// the types of app/media that the first commit lacks: client error types, the picture saver and loader
// contracts, the MRAID controller that MraidJsBridge calls, the journal handle, and the file and image
// cache managers as the SDK's view-controller module hands them on.
package app.media

import android.graphics.Bitmap

enum class ClientErrorType {
    HYPRErrorExitingAd,
    HYPRErrorTypeFailureToLoad,
    HYPRErrorTypeVastPlayerError
}

interface FileManager

interface ImageCacheManager

interface JournalHandle

interface ImageSaver {
    /** Stores the picture under fileName; returns where it was stored, or null when it was not. */
    fun saveImage(fileName: String, bitmap: Bitmap): String?
}

interface PictureLoader {
    enum class PictureErrorCode(val code: Int) {
        INVALID_URI(1),
        FAILED_TO_DECODE(2),
        FAILED_TO_STORE_TO_DISK(3),
        FAILED_TO_STORE_TO_DOWNLOAD(4)
    }
}

interface MraidController {
    fun open(url: String)
    fun close()
    fun createCalendarEvent(params: String)
    fun setOrientationProperties(allowOrientationChange: Boolean, forceOrientation: String)
    fun storePicture(uri: String)
    fun playVideo(url: String)
    fun useCustomClose(useCustomClose: Boolean)
}
