/*
 * Declares registering a user from name, email and password, emitting a MiniRegPlusResult.
 */
package pch.apps.pchslots.mvp.model.use_cases.auth.registration

import rx.Observable

interface MiniRegPlusUseCase{
    fun register(firstName: String, lastName: String, email: String, password: String): Observable<MiniRegPlusResult>
}
