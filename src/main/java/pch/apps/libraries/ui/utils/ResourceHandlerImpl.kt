/*
 * Implements ResourceHandler with the application's resources, and finds resources by name in the
 * app's own package.
 */
package pch.apps.libraries.ui.utils

import android.app.Application
import android.content.res.Resources
import pch.apps.libraries.ui.R
import timber.log.Timber

internal class ResourceHandlerImpl(private val application: Application) : ResourceHandler {

    /**
     * Looks up a string named error_ plus the code, such as error_42 for 42. It falls back to the
     * generic ui_error_unexpected string when no such name exists or the string can't be loaded.
     */
    override fun getErrorMessage(errorId: Int): String {
        val resources = application.resources
        var errorMessage = resources.getString(R.string.ui_error_unexpected)

        val resourceId = resources.getIdentifier("error_$errorId", "string", application.packageName)
        if (resourceId != 0) {
            // got error string
            try {
                errorMessage = resources.getString(resourceId)
            } catch (e: Resources.NotFoundException) {
                Timber.e(e, "Error while retrieving error message")
            }

        }

        return errorMessage
    }

    override fun getColorId(resourceName: String): Int {
        return getResourceId("color", resourceName)
    }

    override fun getDrawableId(resourceName: String): Int {
        return getResourceId("drawable", resourceName)
    }

    override fun getString(stringId: Int): String {
        return application.resources.getString(stringId)
    }

    /**
     * getIdentifier returns 0 when no resource of that type and name exists, so callers get 0
     * rather than an exception.
     */
    fun getResourceId(resourceType: String, resourceName: String): Int {
        val resources = application.resources
        return resources.getIdentifier(resourceName, resourceType, application.packageName)
    }
}
