/*
 * Outcome of a mini-registration-plus attempt; by default it marks a new account with no errors.
 */
package pch.apps.pchslots.mvp.model.use_cases.auth.registration

import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model.Error

data class MiniRegPlusResult(
        val isSuccessful: Boolean,
        val isNewAccount: Boolean = true,
        val errors: List<Error>? = null
)
