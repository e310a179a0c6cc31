package pch.apps.pchslots.utils

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import timber.log.Timber

/**
 * The destination is concatenated with entry names without a separator, so it must end with one.
 */
class DecompressFile(zipFile: String, unzipFileDestination: String) {

    val zipFilePath = zipFile
    val destinationPath = unzipFileDestination

    init {
        // Creates the destination itself before any entry is written.
        makeDirectory("")
    }

    /**
     * Create a directory in defined destination path (local path)
     */
    fun makeDirectory(subPath: String) {
        val dir = File(destinationPath + subPath)
        if (!dir.isDirectory) {
            dir.mkdirs()
        }
    }

    // True when the entry resolves to a location inside the destination path
    private fun isInsideDestination(entryName: String): Boolean {
        val destination = File(destinationPath).canonicalPath
        // Canonical paths resolve "..", so an entry such as "../x" ends up outside and fails this
        // check.
        val target = File(destinationPath + entryName).canonicalPath
        // The separator suffix keeps a sibling like "dest2" from matching the prefix "dest".
        return target == destination || target.startsWith(destination + File.separator)
    }

    /**
     * Unzip the zip file into the destination path
     */
    fun unzip(): Boolean {
        // Any exception, including a missing zip, yields false; entries written before the failure
        // stay on disk.
        val success = try {
            val fileInputStream = FileInputStream(zipFilePath)
            val zipInputStream = ZipInputStream(fileInputStream)
            var zipEntry: ZipEntry?

            zipEntry = zipInputStream.nextEntry
            while (zipEntry != null) {
                val entryName = zipEntry.name
                Timber.i("Unzipping $entryName")

                // Rejected entries are skipped, not treated as failure, so unzip can still return
                // true.
                if (!isInsideDestination(entryName)) {
                    // entries that would be written outside the destination are skipped
                    zipInputStream.closeEntry()
                } else if (zipEntry.isDirectory) {
                    makeDirectory(entryName)
                } else {
                    // Creates the parent directory first, since an entry's folder may have no
                    // directory entry of its own.
                    File(destinationPath + entryName).parentFile?.mkdirs()
                    val fileOutputStream = FileOutputStream(destinationPath + entryName)
                    val bufferedOutputStream = BufferedOutputStream(fileOutputStream)

                    val bytesRead = ByteArray(1024)

                    var count: Int = zipInputStream.read(bytesRead)
                    while (count != -1) {
                        bufferedOutputStream.write(bytesRead, 0, count)
                        count = zipInputStream.read(bytesRead)
                    }

                    // Closing the buffered stream flushes it; closing only the file stream would
                    // lose the buffered tail.
                    bufferedOutputStream.close()
                    zipInputStream.closeEntry()
                    fileOutputStream.close()
                }
                zipEntry = zipInputStream.nextEntry
            }
            zipInputStream.close()
            Timber.i("Unzipping complete. path :  $destinationPath")
            true
        } catch (e: Exception) {
            Timber.e("Unzip - Unzipping failed")
            Timber.e(e, "Decompress - unzip")
            false
        }
        return success
    }
}
