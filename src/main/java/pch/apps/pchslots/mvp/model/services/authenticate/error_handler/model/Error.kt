/*
 * Immutable description of one registration validation error. Every field defaults to null or
 * false, so callers set only what applies.
 */
package pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model

data class Error(
    val specialCase : SpecialCaseTypes? = null,
    val specialCaseData : Map<SpecialCaseDataTypes, Any>? = null,
    val fieldCode : FieldCode? = null,
    val genericSuggestions : List<String>? = null,
    val addressSuggestions: List<LiteAddress>? = null,
    val errorMessage : String? = null,
    val isOptional : Boolean = false) {
}
