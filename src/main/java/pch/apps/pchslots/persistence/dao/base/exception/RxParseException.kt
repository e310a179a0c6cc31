/*
 * Runtime exception for parse failures, with or without a wrapped exception.
 */
package pch.apps.pchslots.persistence.dao.base.exception

class RxParseException : RuntimeException {
    constructor() : super() {}

    constructor(throwable: Exception) : super(throwable) {}
}
