/*
 * Runtime exception for server errors, built from a message or a cause.
 */
package pch.apps.pchslots.persistence.dao.base.exception

class RxServerErrorException : RuntimeException {


    constructor(message: String) : super(message) {}

    constructor(cause: Throwable) : super(cause) {}
}
