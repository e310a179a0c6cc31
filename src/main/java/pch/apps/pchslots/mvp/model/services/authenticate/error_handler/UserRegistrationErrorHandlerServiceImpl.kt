/*
 * Turns registration validation responses into lists of Error entries for the caller to show.
 * validateResponse returns a passing result straight away when the response set is valid.
 * Otherwise it always runs processValidationResponse over the field or database response, and over
 * the address and email responses only when their flags are set. processValidationResponse routes
 * each failure entry to a special-case error or, by the response's status code, to one of the
 * create* builders, and all of them append to one shared mutable list. validateError maps a single
 * ValidationError to one special-case Error and updates a stored counter through registrationDAO
 * for the email-verification case. Both public methods defer their work to subscription through
 * Observable.fromCallable.
 */
package pch.apps.pchslots.mvp.model.services.authenticate.error_handler

import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model.Error
import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model.FieldCode
import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model.LiteAddress
import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model.SpecialCaseDataTypes
import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model.SpecialCaseTypes
import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model.ValidationResult
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26.RegistrationError
import pch.apps.pchslots.persistence.dao.authenticate.RegistrationDAO
import pch.apps.pchslots.persistence.dao.authenticate.model.AddressWrapper
import pch.apps.pchslots.persistence.dao.authenticate.model.ErrorResponse
import pch.apps.pchslots.persistence.dao.authenticate.model.ValidationError
import pch.apps.pchslots.persistence.dao.authenticate.model.ValidationResponse
import pch.apps.pchslots.persistence.dao.authenticate.model.ValidationResponses

import pch.apps.pchslots.utils.ktx.toV1Single
import rx.Observable
import rx.Single

/**
 * registrationDAO is used only by validateError, to read and write the email verification counter.
 */
class UserRegistrationErrorHandlerServiceImpl constructor(val registrationDAO: RegistrationDAO) : UserRegistrationErrorHandlerService {

    /**
     * Puts the message and the full suggestion list on one address field, then adds a
     * blank-message Error for every other field in FieldCode.getAddressFields(), so each address
     * field ends up with an entry.
     */
    private fun createAddressSuggestionsErrors(
        failureResponse: ErrorResponse,
        fieldCodesToProcess: Array<Int>?,
        errorMessages: Map<Int, RegistrationError>?,
        errorList: MutableList<Error>,
        addressSuggestions: Array<AddressWrapper>?,
    ) {

        // Indexing [0] cannot fail because getFieldCodes returns at least one element on both of
        // its branches.
        var fieldCode = getFieldCodes(failureResponse, fieldCodesToProcess)[0]

        if (fieldCode == FieldCode.UNSPECIFIED) {
            fieldCode = FieldCode.ADDRESS_1
        }

        errorList.add(
            Error(
                fieldCode = fieldCode,
                errorMessage = getErrorMessage(failureResponse.message, failureResponse.code, errorMessages),
                addressSuggestions = getAddressSuggestions(addressSuggestions),
            )
        )

        // For example, if fieldCode is CITY, every address field except CITY gets an Error whose
        // message is empty.
        FieldCode.getAddressFields().forEach { code ->
            if (fieldCode != code) {
                errorList.add(Error(fieldCode = code, errorMessage = ""))
            }
        }
    }

    /**
     * Adds one AUTO_CORRECT_ADDRESS error per field code, each carrying that field's component
     * from the first suggestion. The message is looked up under AUTO_FIX_SUGGESTIONS (83) rather
     * than the entry's own code. Its parameter order differs from the sibling builders, with
     * errorList before addressSuggestions.
     */
    private fun createAutoCorrectSuggestionsForInputErrors(
        failureResponse: ErrorResponse,
        fieldCodesToProcess: Array<Int>?,
        errorList: MutableList<Error>,
        addressSuggestions: Array<AddressWrapper>?,
        errorMessages: Map<Int, RegistrationError>?,
    ) {

        getFieldCodes(failureResponse, fieldCodesToProcess).forEach {
            errorList.add(
                Error(
                    specialCase = SpecialCaseTypes.AUTO_CORRECT_ADDRESS,
                    fieldCode = it,
                    genericSuggestions = getAddressSuggestion(addressSuggestions, it),
                    errorMessage = getErrorMessage(
                        failureResponse.message,
                        StatusCodes.AUTO_FIX_SUGGESTIONS.errorCode,
                        errorMessages
                    ),
                )
            )
        }
    }

    /**
     * Adds one plain error per resolved field code, all sharing the message resolved from the
     * entry's own code.
     */
    private fun createDefaultInputErrors(
        failureResponse: ErrorResponse,
        fieldCodesToProcess: Array<Int>?,
        errorMessages: Map<Int, RegistrationError>?,
        errorList: MutableList<Error>,
    ) {

        getFieldCodes(failureResponse, fieldCodesToProcess).forEach {
            errorList.add(
                Error(
                    fieldCode = it,
                    errorMessage = getErrorMessage(failureResponse.message, failureResponse.code, errorMessages)
                )
            )
        }
    }

    /**
     * Only the first resolved field code gets an error, and it carries every email suggestion, or
     * null when none were supplied.
     */
    private fun createGenericSuggestionsErrors(
        failureResponse: ErrorResponse,
        fieldCodesToProcess: Array<Int>?,
        errorMessages: Map<Int, RegistrationError>?,
        errorList: MutableList<Error>,
        emailSuggestions: Array<String>?,
    ) {

        getFieldCodes(failureResponse, fieldCodesToProcess).firstOrNull()?.let { fieldCode ->
            errorList.add(
                Error(
                    fieldCode = fieldCode,
                    errorMessage = getErrorMessage(failureResponse.message, failureResponse.code, errorMessages),
                    genericSuggestions = emailSuggestions?.toList(),
                )
            )
        }
    }

    /**
     * Always returns a one-element list. The element is empty when there are no suggestions, the
     * component is null, or the field is not one of the five address fields.
     */
    private fun getAddressSuggestion(suggestions: Array<AddressWrapper>?, fieldCode: FieldCode): List<String> {

        val firstItem = suggestions?.get(0)?.address

        return mutableListOf(
            when (fieldCode) {
                FieldCode.ADDRESS_1 -> firstItem?.addressLine1
                FieldCode.ADDRESS_2 -> firstItem?.addressLine2
                FieldCode.CITY -> firstItem?.city
                FieldCode.STATE -> firstItem?.state
                FieldCode.ZIP_CODE -> firstItem?.zipCode
                else -> null
            } ?: ""
        )
    }

    /**
     * Converts every wrapper into a LiteAddress and keeps null components as null. A wrapper with
     * a null address gives a LiteAddress whose fields are all null, and a null array gives an
     * empty list.
     */
    private fun getAddressSuggestions(addressSuggestionList: Array<AddressWrapper>?): List<LiteAddress> {

        val result: MutableList<LiteAddress> = mutableListOf()

        addressSuggestionList?.forEach {
            it.address.let { address ->
                result.add(
                    LiteAddress(
                        address?.addressLine1,
                        address?.addressLine2,
                        address?.city,
                        address?.state,
                        address?.zipCode,
                    )
                )
            }
        }
        return result
    }

    /**
     * A map entry for the code wins even when its message is null, which yields "" and ignores
     * defaultMessage. For example, code 84 mapped to an entry with a null message returns ""
     * although the server sent text. The server message is used only when no entry exists.
     */
    private fun getErrorMessage(
        defaultMessage: String?,
        code: Int? = null,
        errorMessages: Map<Int, RegistrationError>? = null,
    ): String {

        val registrationError = errorMessages?.get(code)

        return if (registrationError != null) {
            registrationError.message ?: ""
        } else defaultMessage ?: ""
    }

    /**
     * A fieldCode of 0 or 10 defers to the response-level failureFieldCodes. Codes that
     * FieldCode.fromValue does not recognise are dropped, so [valid, unknown] gives one field. An
     * empty result becomes [UNSPECIFIED]. Any other fieldCode maps to a single field, or to
     * UNSPECIFIED if it is unknown.
     */
    private fun getFieldCodes(failureResponse: ErrorResponse, fieldCodesToProcess: Array<Int>?): List<FieldCode> {

        val fieldCode = failureResponse.fieldCode

        return if (fieldCode == 0 || fieldCode == 10) {

            val fields = mutableListOf<FieldCode>()
            fieldCodesToProcess?.forEach { FieldCode.fromValue(it)?.let { value -> fields.add(value) } }

            fields.ifEmpty { mutableListOf(FieldCode.UNSPECIFIED) }

        } else {
            mutableListOf(FieldCode.fromValue(failureResponse.fieldCode) ?: FieldCode.UNSPECIFIED)
        }
    }

    /**
     * A null response yields an empty list, and an OK status (82) yields no errors even if entries
     * are present. Each entry is handled on its own, and the results are collected in entry order.
     */
    private fun processValidationResponse(
        validationResponse: ValidationResponse?,
        addressSuggestions: Array<AddressWrapper>? = null,
        emailSuggestions: Array<String>? = null,
        errorMessages: Map<Int, RegistrationError>?,
        validationType: ValidationType,
    ): List<Error> {

        val actualValidationResponse = validationResponse ?: return mutableListOf()

        val errors: MutableList<Error> = mutableListOf()

        val statusCode = actualValidationResponse.statusResponse.code

        if (statusCode != StatusCodes.OK.errorCode) {

            actualValidationResponse.responses.forEach { failureResponse ->

                val specialCaseType = SpecialCaseTypes.fromValue(failureResponse.code)

                // An entry whose code is a known special case produces only a special-case error
                // and never reaches the status routing below.
                specialCaseType?.let {

                    errors.add(
                        Error(
                            specialCase = it,
                            errorMessage = getErrorMessage(failureResponse.message, failureResponse.code, errorMessages)
                        )
                    )

                    // Works like continue, moving on to the next entry.
                    return@forEach
                }

                // Routing uses the response-level status code, so every entry in one response
                // takes the same branch.
                when (statusCode) {

                    // Statuses 81, 85, 86 and 94 produce one plain error per field code.
                    StatusCodes.INVALID_DATA.errorCode,
                    StatusCodes.INVALID_DATA_2.errorCode,
                    StatusCodes.NOT_ELIGIBLE.errorCode,
                    StatusCodes.SUSPICIOUS_EMAIL.errorCode, -> createDefaultInputErrors(
                        failureResponse, actualValidationResponse.failureFieldCodes, errorMessages, errors
                    )

                    // Statuses 84 and 95 use address suggestions only for ADDRESS validation.
                    // FIELD and EMAIL both take the generic branch, which attaches
                    // emailSuggestions; these are always null for FIELD.
                    StatusCodes.SUGGESTIONS.errorCode,
                    StatusCodes.SUSPICIOUS_EMAIL_WITH_SUGGESTION.errorCode -> {

                        if (validationType == ValidationType.ADDRESS) {

                            createAddressSuggestionsErrors(
                                failureResponse, actualValidationResponse.failureFieldCodes, errorMessages,
                                errors, addressSuggestions
                            )

                        } else {

                            createGenericSuggestionsErrors(
                                failureResponse, actualValidationResponse.failureFieldCodes, errorMessages,
                                errors, emailSuggestions
                            )
                        }
                    }

                    // Status 83 produces auto-correct entries from the first address suggestion.
                    StatusCodes.AUTO_FIX_SUGGESTIONS.errorCode -> {

                        createAutoCorrectSuggestionsForInputErrors(
                            failureResponse, actualValidationResponse.failureFieldCodes, errors, addressSuggestions,
                            errorMessages
                        )
                    }
                    else -> {

                        // Any other status, including UNSUPPORTED_ERROR (91), becomes an
                        // UNSUPPORTED_ERROR entry whose message is looked up under that special
                        // case's code.
                        errors.add(
                            Error(
                                specialCase = SpecialCaseTypes.UNSUPPORTED_ERROR,
                                errorMessage = getErrorMessage(
                                    failureResponse.message,
                                    SpecialCaseTypes.UNSUPPORTED_ERROR.code,
                                    errorMessages
                                )
                            )
                        )
                    }
                }
            }
        }

        return errors
    }

    /**
     * The result's errors are ordered field first, then address, then email.
     */
    override fun validateResponse(
        validationResponses: ValidationResponses,
        errorMessages: Map<Int, RegistrationError>,
        checkAddress: Boolean,
        checkEmail: Boolean,
    ): Observable<ValidationResult> {

        return Observable.fromCallable {

            when {
                // When isValid is true the result is passing and no individual response is
                // inspected.
                validationResponses.isValid -> ValidationResult(true)

                else -> {

                    val errorList: MutableList<Error> = mutableListOf()

                    errorList.addAll(
                        processValidationResponse(
                            validationResponse = validationResponses.fieldOrDatabaseValidationResponse,
                            errorMessages = errorMessages,
                            validationType = ValidationType.FIELD
                        )
                    )

                    if (checkAddress) {
                        errorList.addAll(
                            processValidationResponse(
                                validationResponse = validationResponses.addressValidationResponse,
                                addressSuggestions = validationResponses.addressSuggestions,
                                errorMessages = errorMessages,
                                validationType = ValidationType.ADDRESS
                            )
                        )
                    }

                    if (checkEmail) {
                        errorList.addAll(
                            processValidationResponse(
                                validationResponse = validationResponses.emailValidationResponse,
                                emailSuggestions = validationResponses.emailSuggestions,
                                errorMessages = errorMessages,
                                validationType = ValidationType.EMAIL
                            )
                        )
                    }

                    // passedValidation can still be true when isValid is false, for example when
                    // every processed response is null or has OK status.
                    ValidationResult(passedValidation = errorList.isEmpty(), errorList = errorList)
                }
            }
        }
    }

    /**
     * The checks are tried in order, so an IP block takes precedence over email verification,
     * which takes precedence over the auth-ticket codes. The code is compared as a string.
     */
    override fun validateError(validationError: ValidationError): Observable<ValidationResult> =
        Observable.fromCallable {
            validationError.run {

                when {
                    !ipBlockPSTIP.isNullOrEmpty() -> Error(SpecialCaseTypes.IP_BLOCK_PSTIP)
                    // The PSTSUP value itself is stored under the email-verification
                    // reference-code key.
                    !verifyEmailPSTSUP.isNullOrEmpty() -> Error(
                        SpecialCaseTypes.EMAIL_VALIDATION_PSTSUP,
                        hashMapOf(SpecialCaseDataTypes.REF_CODE_EMAIL_VERIFICATION_PSTSUP to verifyEmailPSTSUP)
                    )
                    code == "1220" || code == "1221" -> Error(SpecialCaseTypes.INVALID_AUTH_TICKET)
                    else -> Error(SpecialCaseTypes.UNSUPPORTED_ERROR)
                }
            }

        }.flatMapSingle {

            // Reads the counter, writes counter + 1, and then emits the same Error. A failure in
            // either DAO call ends the stream with an error instead of a result.
            if (it.specialCase == SpecialCaseTypes.EMAIL_VALIDATION_PSTSUP) {

                // Increment the stored email verification counter, then pass the error on
                registrationDAO.getEmailVerificationCounter()
                    .flatMap { counter ->
                        registrationDAO.setEmailVerificationCounter(counter + 1)
                            .toSingle { it }
                    }.toV1Single()

            } else {
                // Every other case passes the Error through unchanged, and all cases end in a
                // failing ValidationResult holding that one Error.
                Single.just(it)
            }

        }.map { ValidationResult(false, mutableListOf(it)) }

    /**
     * Only ADDRESS changes behaviour in processValidationResponse. EMAIL and FIELD take the same
     * suggestion branch.
     */
    enum class ValidationType {
        EMAIL,
        ADDRESS,
        FIELD
    }

    /**
     * These are response-level status codes. Only OK skips processing, AUTO_FIX_SUGGESTIONS also
     * serves as a message-lookup key, and UNSUPPORTED_ERROR has no branch of its own.
     */
    enum class StatusCodes(val errorCode: Int) {
        OK(82),
        INVALID_DATA(81),
        INVALID_DATA_2(85),
        NOT_ELIGIBLE(86),
        SUGGESTIONS(84),
        AUTO_FIX_SUGGESTIONS(83),
        UNSUPPORTED_ERROR(91),
        SUSPICIOUS_EMAIL(94),
        SUSPICIOUS_EMAIL_WITH_SUGGESTION(95)
    }
}
