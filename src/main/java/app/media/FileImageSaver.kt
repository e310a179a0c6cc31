/*
 * Saves a bitmap as a full-quality JPEG into a Pictures folder under external storage. It returns
 * the written file's path, or null when the name is rejected or writing throws an IOException.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap
import com.hyprmx.android.sdk.utility.HyprMXLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class FileImageSaver : ImageSaver {

    private val appContext: Context

    constructor(appContext: Context) {
        this.appContext = appContext
    }

    override fun saveImage(fileName: String, bitmap: Bitmap): String? {
        val dir = File(android.os.Environment.getExternalStorageDirectory(), "Pictures")
        if (!dir.exists()) {
            dir.mkdirs()
        }

        try {
            val output = File(dir, fileName)
            // Canonical paths resolve ".." segments, so a name such as "../x.jpg" lands outside
            // dir and is refused. Appending the separator also stops a sibling directory such as
            // "Pictures2" from passing the prefix test.
            if (!output.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
                HyprMXLog.e("Picture file name resolves outside of the pictures directory")
                return null
            }
            val outputStream = FileOutputStream(output)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
            outputStream.close()
            notifyPictureSaved(appContext, output.absolutePath)
            return output.path
        } catch (e: IOException) {
            HyprMXLog.e("Exception when trying to store a picture", e)
            return null
        }
    }
}
