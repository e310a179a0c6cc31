/*
 * Declares an operation that stores a chosen server and completes when done.
 */
package pch.apps.pchslots.mvp.model.use_cases.config_launcher

import io.reactivex.Completable

import pch.apps.pchslots.mvp.model.services.config_launcher.model.Server

interface SetServerUseCase {
    fun setServer(server: Server): Completable
}
