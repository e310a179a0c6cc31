/*
 * Declares one RxJava 1 call that refreshes cloud variables.
 */
package pch.apps.pchslots.mvp.model.use_cases.cloud_variable

import rx.Completable

interface RefreshCloudVariablesUseCase {
    fun refreshCloudVariables(): Completable
}
