/*
 * Runtime exception wrapping a cause, optionally with a message, for invalid responses.
 */
package pch.apps.pchslots.persistence.dao.base.exception

class RxInvalidResponseException : RuntimeException {


    constructor(cause: Throwable) : super(cause) {}

    constructor(message: String, cause: Throwable) : super(message, cause) {}
}
