// Stand-in for part of the HyprMX SDK (HyprMX is not served), whose own code the first commit keeps under app/:
// tells the media scanner of a picture that FileImageSaver stored, so that galleries list it.
package app.media

import android.content.Context
import android.media.MediaScannerConnection

fun notifyPictureSaved(context: Context, path: String) {
    MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
}
