/*
 * Declares an unchecked exception that carries only a message string.
 */
package pch.apps.pchslots.persistence.dao.cloud_variables.exception

class RxCloudVariableException(message: String): RuntimeException(message)
