package pch.apps.pchslots.mvp.model.use_cases.auth.registration.model

import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model.Error

/**
 * Outcome of an account upgrade: isPasswordValid is false when no auth ticket could be had for the
 * password (no upgrade was sent), isSuccessful when the server's answer passed validation;
 * otherwise errorList holds the form errors.
 */
data class UpgradeAccountResult(
    val isSuccessful: Boolean,
    val isPasswordValid: Boolean,
    val errorList: List<Error>? = null
)
