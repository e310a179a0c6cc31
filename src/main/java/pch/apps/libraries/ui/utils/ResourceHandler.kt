/*
 * Looks up app resources: error messages by code, color and drawable ids by name, and strings by
 * id.
 */
package pch.apps.libraries.ui.utils

import androidx.annotation.StringRes

interface ResourceHandler {
    fun getErrorMessage(errorId: Int): String
    fun getColorId(resourceName: String): Int
    fun getDrawableId(resourceName: String): Int
    fun getString(@StringRes stringId: Int): String
}
