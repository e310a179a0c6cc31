/*
 * Declares sign-out as a Completable, with a flag that forces logout.
 */
package pch.apps.pchslots.mvp.model.use_cases.auth

import io.reactivex.Completable

interface SignOutUseCase {
    fun logOut(forceLogout: Boolean): Completable
}
