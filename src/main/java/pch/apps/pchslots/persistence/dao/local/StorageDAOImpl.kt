/*
 * Implements those operations against the application's internal files directory, resolving each
 * relative name against it. Saving copies a stream in 1024-byte chunks, deletion walks directories
 * depth first, and the prefix search looks only at the directory's top level.
 */
package pch.apps.pchslots.persistence.dao.local

import android.app.Application

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

import pch.apps.pchslots.persistence.api.MidTierTwoWSRx2
import pch.apps.pchslots.persistence.disk.app_pref.AppPref

import timber.log.Timber

class StorageDAOImpl(private val application: Application,
                     preferences: AppPref,
                     midTierTwoWSRx2: MidTierTwoWSRx2) : StorageDAO {

    override fun getFilesDirPath(): String {
        // The trailing slash lets callers append a file name directly to the returned path.
        return application.filesDir.absolutePath + "/"
    }

    override fun directoryExists(fileName: String): Boolean {
        val file = File(application.filesDir, fileName)
        return file.exists() && file.isDirectory
    }

    override fun saveStreamToFile(input: InputStream, fileName: String): File? {
        try {
            val file = File(application.filesDir, fileName)
            val fos = FileOutputStream(file)
            val buffer = ByteArray(1024)
            var length = input.read(buffer)
            // read returns -1 at end of stream; otherwise only the bytes actually read are
            // written, so a final 300-byte chunk writes just 300.
            while (length != -1) {
                fos.write(buffer, 0, length)
                length = input.read(buffer)
            }
            fos.close()
            input.close()

            return file
        } catch (ex: Exception) {
            Timber.d(ex.message)
            return null
        }
    }

    override fun deleteRecursively(fileOrDirectory: File) {
        // Children go first because a directory can only be deleted once it is empty.
        if (fileOrDirectory.isDirectory) {
            fileOrDirectory.listFiles().forEach { child ->
                deleteRecursively(child)
            }
        }
        Timber.d("Deleting: " + fileOrDirectory.name)
        fileOrDirectory.delete()
    }

    override fun findFileStartingWith(sequence: String): String? {
        // The first matching top-level name wins, in the order list returns them; with no match
        // the result is an empty string, not null.
        application.filesDir.absoluteFile.list().forEach { fileName: String ->
            if (fileName.startsWith(sequence)) {
                return fileName
            }
        }
        return ""
    }
}
