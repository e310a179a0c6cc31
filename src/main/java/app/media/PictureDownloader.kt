/*
 * Downloads an image URL, decodes it into a bitmap and stores it through an injected ImageSaver.
 * The outcome is a Result that carries either the saved path or a failure code. Each
 * DownloadPicture handles one URL and uses its owner's network controller and saver. An invalid
 * URL fails before any request is made. A non-success response or an IllegalArgumentException from
 * the request ends in the download-failure code.
 */
package app.media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.webkit.URLUtil
import app.util.isValidUrl
import com.hyprmx.android.sdk.network.NetworkController
import com.hyprmx.android.sdk.network.NetworkResponse
import com.hyprmx.android.sdk.utility.HyprMXLog

internal class PictureDownloader(val networkController: NetworkController, saveImage: ImageSaver) : PictureLoader, ImageSaver {

    val imageSaver: ImageSaver = saveImage

    class DownloadPicture(private val owner: PictureDownloader, private val url: String) {

        suspend fun run(): Result<String> {
            // file: URLs are accepted in addition to any URL that passes isValidUrl.
            val isUrlValid = url.isValidUrl() || URLUtil.isFileUrl(url)

            if (!isUrlValid) {
                HyprMXLog.e("Picture URI is invalid")
                return Result.Failure(
                    "Picture URI is invalid",
                    PictureLoader.PictureErrorCode.INVALID_URI.code,
                    null
                )
            }

            try {
                val networkResponse =
                    owner.networkController.request(url) {
                        // The stream is decoded inside the request callback and closed by use. The
                        // success value is therefore the decoded bitmap, or null.
                        it.use { inputStream -> BitmapFactory.decodeStream(inputStream) }
                    }

                if (networkResponse is NetworkResponse.Success) {
                    val bitmap = networkResponse.value

                    // A bitmap counts as decoded when either dimension is positive. A null result
                    // from decodeStream fails as FAILED_TO_DECODE.
                    return if (bitmap != null && (bitmap.width > 0 || bitmap.height > 0)) {
                        val headers = networkResponse.headers
                        val contentDisposition =
                            headers["Content-Disposition"]?.get(0)
                        // The first Content-Disposition value is used when the server sends one.
                        // Otherwise the file name is guessed from the URL alone.
                        val guessedFileName =
                            URLUtil.guessFileName(url, contentDisposition, null)

                        val saveSuccess = owner.imageSaver.saveImage(guessedFileName, bitmap)

                        if (saveSuccess != null) {
                            Result.Success(saveSuccess)
                        } else {
                            Result.Failure(
                                "Picture failed to store to disk",
                                PictureLoader.PictureErrorCode.FAILED_TO_STORE_TO_DISK.code,
                                null
                            )
                        }
                    } else {
                        Result.Failure(
                            "Picture failed to decode",
                            PictureLoader.PictureErrorCode.FAILED_TO_DECODE.code,
                            null
                        )
                    }
                }
            } catch (e: IllegalArgumentException) {
                HyprMXLog.e("Error making request to image url: ${e.message}")
            }

            // Reached when the response is not a Success or when the request threw
            // IllegalArgumentException.
            return Result.Failure(
                "Picture failed to download",
                PictureLoader.PictureErrorCode.FAILED_TO_STORE_TO_DOWNLOAD.code,
                null
            )
        }
    }

    /**
     * Delegates to the injected saver, so this downloader can also be used wherever an ImageSaver
     * is expected.
     */
    override fun saveImage(fileName: String, bitmap: Bitmap): String? {
        return imageSaver.saveImage(fileName, bitmap)
    }
}
