/*
 * Runtime exception whose message is required, overriding the nullable base message.
 */
package pch.apps.pchslots.persistence.dao.base.exception

class RxRequestFailedException(override val message: String) : RuntimeException(message)
