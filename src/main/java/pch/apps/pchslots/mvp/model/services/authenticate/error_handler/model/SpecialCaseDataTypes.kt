/*
 * Keys for the special-case data map carried by Error.
 */
package pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model

enum class SpecialCaseDataTypes{
  REF_CODE_EMAIL_VERIFICATION_PSTSUP
}
