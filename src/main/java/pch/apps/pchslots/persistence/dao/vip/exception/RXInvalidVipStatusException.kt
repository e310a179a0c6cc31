/*
 * Error raised when the VIP status request fails or its reply can't be parsed.
 */
package pch.apps.pchslots.persistence.dao.vip.exception

class RXInvalidVipStatusException : RuntimeException {
    constructor() : super() {}
    constructor(message: String) : super(message) {}
    /**
     * Keeps the parse failure as the cause.
     */
    constructor(throwable: Exception) : super(throwable)
}
