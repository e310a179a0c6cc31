/*
 * Declares a source that emits the logged exceptions as one block of text.
 */
package pch.apps.pchslots.mvp.model.use_cases.config_launcher.main_menu

import io.reactivex.Single

interface GetLoggedExceptionsUseCase {
    fun getLoggedExceptions(): Single<String>
}
