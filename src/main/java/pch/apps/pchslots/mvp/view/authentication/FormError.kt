package pch.apps.pchslots.mvp.view.authentication

import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model.FieldCode
import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model.LiteAddress

/**
 * Only fieldCode and message are required; the suggestion lists default to null and autoFill to
 * false.
 */
data class FormError(val fieldCode: FieldCode, val message: String,
                     val suggestions: List<String>? = null, val addressSuggestions: List<LiteAddress>? = null, val autoFill: Boolean = false)
