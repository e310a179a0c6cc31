/*
 * Error raised when the alert-shown request gets a non-200 reply.
 */
package pch.apps.pchslots.persistence.dao.vip.exception

class RXInvalidAlertShownException : RuntimeException {
    constructor() : super() { }
    constructor(message: String) : super(message) { }
}
