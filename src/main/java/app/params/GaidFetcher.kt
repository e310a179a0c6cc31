/*
 * Fetches the advertising ID off the main thread and stores it on the owning DeviceInfoCollector,
 * so later getParameters calls include gaid. The call must begin on the main thread, which the
 * owner's assert checks. The fetch runs on the IO dispatcher, and the result is written back after
 * resuming.
 */
package app.params

import android.content.Context
import app.media.GaidFailure
import app.media.GaidFetchFunction
import app.media.GaidSuccess
import com.hyprmx.android.sdk.utility.HyprMXLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GaidFetcher(private val owner:DeviceInfoCollector,private val context: Context){
    suspend fun fetch(){
        owner.assert.runningOnMainThread()
        val result= withContext(Dispatchers.IO){
            GaidFetchFunction(context)()
        }
        // A failure changes nothing on the owner, so the collector keeps sending android_id.
        if (result is GaidSuccess) {
            owner.gaid = result.gaid
            owner.adIdOptedOut = result.adIdOptedOut
        } else if (result is GaidFailure) {
            HyprMXLog.d("gaid fetched failed")
        }
    }


}
