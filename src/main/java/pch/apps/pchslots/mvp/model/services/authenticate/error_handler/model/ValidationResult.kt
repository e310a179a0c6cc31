/*
 * Validation outcome; errorList is null by default, even on failure.
 */
package pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model

data class ValidationResult(
    val passedValidation: Boolean,
    val errorList: List<Error>? = null) {
}
