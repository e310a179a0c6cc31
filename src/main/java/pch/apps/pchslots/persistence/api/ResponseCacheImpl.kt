/*
 * Writes a response body to a file in the app's private files directory and hands back an
 * equivalent response, or null if anything fails.
 */
package pch.apps.pchslots.persistence.api

import android.app.Application
import okhttp3.Response
import okhttp3.ResponseBody
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream

class ResponseCacheImpl (val mApplication: Application): ResponseCache {

    override fun saveResponse(filename: String, response: Response): Response? {
        try {
            val responseBody = response.body()!!
            // string() reads and consumes the body, so a new body with the same content type is
            // built from the text for the returned response.
            val bodyString = responseBody.string()
            val newResponseBody = ResponseBody.create(responseBody.contentType(), bodyString)
            val file = File(mApplication.filesDir, filename)
            // Any file of that name is deleted first, then written again with the body text
            // encoded as UTF-8.
            if (file.exists()) {
                file.delete()
            }
            val outputFile = FileOutputStream(file)
            outputFile.write(bodyString.toByteArray())
            Timber.d("OFFLINE >> Saved response for $filename")
            outputFile.close()
            return response.newBuilder().body(newResponseBody).build()
        } catch (e: Exception) {
            Timber.e("OFFLINE >> Error saving response $filename. Error: ${e.message}")
        }
        return null
    }
}
