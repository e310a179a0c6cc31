/*
 * Pairs a nullable error message with a nullable name.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26

data class RegistrationError(val message: String?, val name: String?)
