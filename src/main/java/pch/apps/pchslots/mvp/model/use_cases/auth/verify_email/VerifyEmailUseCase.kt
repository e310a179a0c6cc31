package pch.apps.pchslots.mvp.model.use_cases.auth.verify_email

import io.reactivex.Single

/**
 * Use case that confirms a user's email and returns the verified address.
 */
interface VerifyEmailUseCase {
    fun verify(gmt: String, pushConfirmTrackId: String): Single<String>// Returns email of verified User.
}
