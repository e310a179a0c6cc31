package pch.apps.pchslots.mvp.view.authentication

import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model.FieldCode

/**
 * The field of a form error, as the sign-up form names it.
 */
typealias FormEntryType = FieldCode
