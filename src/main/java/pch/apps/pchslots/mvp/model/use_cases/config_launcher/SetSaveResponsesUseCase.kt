/*
 * Declares an operation that stores whether server responses should be saved.
 */
package pch.apps.pchslots.mvp.model.use_cases.config_launcher

import io.reactivex.Completable

interface SetSaveResponsesUseCase {
    fun setSaveResponses(saveResponses: Boolean): Completable
}
