package pch.apps.pchslots.persistence.dao.authenticate

/**
 * Marker type with no members. RegistrationDAOImpl implements it and passes itself to
 * ErrorDialogFactory.parseValidationError.
 */
interface ParseError {

}
