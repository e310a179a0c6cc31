/*
 * Declares the contract for upgrading an account to full registration, given form data and an auth
 * ticket.
 */
package pch.apps.pchslots.mvp.model.use_cases.auth.registration

import pch.apps.pchslots.mvp.model.services.authenticate.model.FullRegFormData
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.model.UpgradeAccountResult

import rx.Observable

interface UpgradeToFullRegUseCase {
    /**
     * formData may be null, and the outcome arrives as an RxJava 1 Observable.
     */
    fun upgrade(
        formData: FullRegFormData?,
        authTicket: String
    ): Observable<UpgradeAccountResult>
}
