package pch.apps.pchslots.mvp.model.use_cases.auth.registration

import rx.Observable

interface MiniRegPlusUseCase{
    /**
     * Registers an account from the four given fields.
     */
    fun register(email: String, password: String, firstName: String, lastName: String): Observable<MiniRegPlusResult>
}
