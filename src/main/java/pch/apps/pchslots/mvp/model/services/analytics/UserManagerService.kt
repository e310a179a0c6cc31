/*
 * Contract for resolving user information asynchronously as a RESULT_OK or RESULT_ERROR code.
 */
package pch.apps.pchslots.mvp.model.services.analytics

import io.reactivex.Single

interface UserManagerService {

    fun requestUserInformation(): Single<Int>

    companion object {
        const val RESULT_ERROR = -1
        const val RESULT_OK = 1
    }
}
