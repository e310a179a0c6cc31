/*
 * Keeps a JSON journal in one file, named by journalName, inside the app's private files
 * directory. Each operation is a small command object built from the journal and a Context and run
 * with run(). WriteJournal replaces the file's contents, ReadJournal parses them back and
 * DeleteJournal removes the file. Reading never throws: a missing file gives an empty object, and
 * a read or parse failure also gives one after it is reported through the journal's error
 * controller.
 */
package app.media

import android.content.Context
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.utility.HyprMXLog
import java.io.File
import org.json.JSONObject

internal class CacheJournal(_journalName: String, clientErrorController: ClientErrorControllerIf) : JournalHandle {

    val journalName: String = _journalName
    val errorController: ClientErrorControllerIf = clientErrorController

    internal class DeleteJournal(
            private val journal: CacheJournal,
            private val context: Context
    ) {
        /**
         * Returns File.delete's result, so this is false when no journal file exists yet.
         */
        fun run() = File(context.filesDir, journal.journalName).delete()
    }

    internal class WriteJournal(
            private val journal: CacheJournal,
            private val context: Context,
            private val contents: String
    ) {
        fun run(): Boolean {
            return try {
                // openFileOutput resolves to the same filesDir location that ReadJournal and
                // DeleteJournal build by hand. MODE_PRIVATE truncates earlier contents rather than
                // appending, so each write fully replaces the journal.
                context.openFileOutput(journal.journalName, Context.MODE_PRIVATE).use {
                    it.write(contents.toByteArray())
                }
                true
            } catch (e: Exception) {
                HyprMXLog.d("Exception writing cache journal to disk")
                false
            }
        }
    }

    internal class ReadJournal(
            private val journal: CacheJournal,
            private val context: Context
    ) {
        fun run(): JSONObject {
            try {
                val potentialCache = File(context.filesDir, journal.journalName)
                // A missing file is not an error here, so a read before the first write returns an
                // empty object and reports nothing.
                return if (potentialCache.exists()) {
                    potentialCache.bufferedReader().use {
                        JSONObject(it.readText())
                    }
                } else {
                    JSONObject()
                }
            } catch (e: Exception) {
                HyprMXLog.e("Error loading ${journal.journalName} from disk.")
                journal.errorController.sendClientError(
                        ClientErrorType.HYPRErrorTypeFailureToLoad,
                        "Error loading ${journal.journalName} from disk.",
                        2
                )
                return JSONObject()
            }
        }
    }

}
