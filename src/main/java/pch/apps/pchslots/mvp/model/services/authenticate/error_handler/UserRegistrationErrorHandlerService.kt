package pch.apps.pchslots.mvp.model.services.authenticate.error_handler

import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model.ValidationResult
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26.RegistrationError
import pch.apps.pchslots.persistence.dao.authenticate.model.ValidationError
import pch.apps.pchslots.persistence.dao.authenticate.model.ValidationResponses
import rx.Observable

interface UserRegistrationErrorHandlerService {
  /**
   * Transforms a validation error into a validation result
   */
  fun validateError(validationError: ValidationError): Observable<ValidationResult>

  /**
   * Builds a validation result from the given validation responses
   */
  fun validateResponse(validationResponses: ValidationResponses, errorSuggestions: MutableMap<Int, RegistrationError>, addressLookupInProgress: Boolean = false, skipValidation: Boolean = false): Observable<ValidationResult>
}
