package pch.apps.pchslots.mvp.view.authentication

import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model.FieldCode

/**
 * The fields of the MiniReg+ upgrade form that show their own error.
 */
object FormFieldError {
    /**
     * These are the FieldCode values themselves, so they compare equal to the form's field codes.
     */
    val FIELD_FIRST_NAME = FieldCode.FIRST_NAME
    val FIELD_LAST_NAME = FieldCode.LAST_NAME
}
