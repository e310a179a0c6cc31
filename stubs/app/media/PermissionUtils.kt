// Stand-in for part of the HyprMX SDK (HyprMX is not served), whose own code the first commit keeps under app/:
// the app's permissions as the SDK reports and checks them: those its manifest declares, and whether
// writing to external storage is granted.
package app.media

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionUtils {
    /** The permissions that the app's manifest declares (uses-permission). */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getDeclaredPermissions(context: Context): List<String> {
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
        return info.requestedPermissions?.toList() ?: emptyList()
    }

    /** The permissions that the app requests: those its manifest declares. */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getRequestedPermissions(context: Context): List<String> = getDeclaredPermissions(context)

    fun hasWriteExternalStoragePermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED
}
