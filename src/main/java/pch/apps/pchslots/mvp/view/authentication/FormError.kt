package pch.apps.pchslots.mvp.view.authentication

import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model.FieldCode
import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model.LiteAddress

/**
 * Only fieldCode and message are required; the suggestion lists default to null and autoFill to
 * false.
 */
data class FormError(val fieldCode: FieldCode, val message: String,
                     val suggestions: List<String>? = null, val addressSuggestions: List<LiteAddress>? = null, val autoFill: Boolean = false) {

    /**
     * The field, as the sign-up, upgrade and full registration forms each read it.
     */
    val type: FormEntryType get() = fieldCode
    val field: FieldCode get() = fieldCode
    val code: FieldCode get() = fieldCode

    val addresses: List<LiteAddress>? get() = addressSuggestions

    /**
     * An auto-filled error carries the corrected values as its messages.
     */
    val isMessageList: Boolean get() = autoFill
    val messages: List<String>? get() = suggestions

    /**
     * The fields of the full registration form.
     */
    object Code {
        val TITLE = FieldCode.TITLE
        val STATE = FieldCode.STATE
        val ADDRESS = FieldCode.ADDRESS_1
        val APT = FieldCode.ADDRESS_2
        val CITY = FieldCode.CITY
        val ZIP = FieldCode.ZIP_CODE
        val DOB = FieldCode.DOB
    }
}
