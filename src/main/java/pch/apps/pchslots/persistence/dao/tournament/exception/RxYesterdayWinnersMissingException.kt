/*
 * Unchecked exception signalling that yesterday's winners are missing; it can carry a message or
 * wrap a cause.
 */
package pch.apps.pchslots.persistence.dao.tournament.exception

class RxYesterdayWinnersMissingException : RuntimeException {
    constructor() : super()
    constructor(throwable: Exception) : super(throwable)
    constructor(message: String) : super(message)
}
