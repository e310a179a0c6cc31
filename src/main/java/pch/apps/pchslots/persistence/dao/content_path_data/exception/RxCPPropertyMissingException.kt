/*
 * Declares an unchecked exception raised when a requested content path key has no stored value.
 */
package pch.apps.pchslots.persistence.dao.content_path_data.exception

class RxCPPropertyMissingException(message: String) : RuntimeException(message)
