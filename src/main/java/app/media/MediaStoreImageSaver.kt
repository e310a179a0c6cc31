/*
 * Saves a bitmap through the MediaStore into the shared Pictures collection instead of writing to
 * a file path directly. The entry is inserted first with IS_PENDING set, the image bytes are
 * written through the returned content URI, and IS_PENDING is then cleared. It returns the path
 * portion of that content URI, or null when the insert yields no URI.
 */
package app.media

import android.annotation.TargetApi
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore
import java.io.File

@TargetApi(Build.VERSION_CODES.Q)
class MediaStoreImageSaver : ImageSaver {

    private val appContext: Context

    constructor(appContext: Context) {
        this.appContext = appContext
    }

    override fun saveImage(fileName: String, bitmap: Bitmap): String? {
        val file = File(fileName)
        val format: Bitmap.CompressFormat
        val fileMimeType: String

        // Only a .png extension, in any case, selects PNG. "ad.PNG" is stored as image/png, while
        // "ad.gif" or a name with no extension is compressed and labelled as JPEG.
        if (file.extension.equals(
                "png",
                ignoreCase = true
            )
        ) {
            format = Bitmap.CompressFormat.PNG
            fileMimeType = "image/png"
        } else {
            format = Bitmap.CompressFormat.JPEG
            fileMimeType = "image/jpeg"
        }

        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        values.put(MediaStore.Images.Media.MIME_TYPE, fileMimeType)
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/")
        values.put(MediaStore.Images.Media.IS_PENDING, 1)

        val collection =
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val uri = appContext.contentResolver.insert(collection, values)

        if (uri != null) {
            // create the outputstream, then save the pic to the file
            appContext.contentResolver.openOutputStream(uri).use { out ->
                bitmap.compress(format, 100, out)
            }

            // now set IS_PENDING back to 0, so other apps know the file is in the MediaStore Pictures dir
            values.clear()
            // The cleared values now hold only this flag, so the update changes nothing else on
            // the inserted row.
            values.put(MediaStore.Images.Media.IS_PENDING, 0)

            appContext.contentResolver.update(uri, values, null, null)
            return uri.path
        }
        return null
    }
}
