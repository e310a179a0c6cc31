/*
 * Unchecked exception type that can carry a message, a cause, or neither.
 */
package pch.apps.pchslots.persistence.dao.sweep.exception

class RxGameCompleteFailedException : RuntimeException {

    constructor() : super()

    constructor(message: String?) : super(message)

    constructor(cause: Exception?) : super(cause)
}
