/*
 * Holds an optional typed response and an optional validation error.
 */
package pch.apps.pchslots.persistence.authentication

import pch.apps.pchslots.persistence.dao.authenticate.model.ValidationError

data class RegistrationWrapper<T>(val response : T? = null, val validationError: ValidationError? = null)
