/*
 * Declares one call that stores an OkHttp response under a file name.
 */
package pch.apps.pchslots.persistence.api

import okhttp3.Response

interface ResponseCache {

    fun saveResponse(filename: String, response: Response): Response?

}
