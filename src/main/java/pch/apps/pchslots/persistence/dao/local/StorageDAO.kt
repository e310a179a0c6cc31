/*
 * Declares operations on the app's private files directory: getting its path, checking, saving,
 * deleting and finding entries by name prefix.
 */
package pch.apps.pchslots.persistence.dao.local

import java.io.File
import java.io.InputStream

interface StorageDAO {

    fun getFilesDirPath(): String

    fun directoryExists(fileName: String): Boolean

    fun saveStreamToFile(input: InputStream, fileName: String): File?

    fun deleteRecursively(fileOrDirectory: File)

    fun findFileStartingWith(sequence: String): String?

}
