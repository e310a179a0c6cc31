/*
 * Unchecked exception signalling that the daily leader board is missing, optionally with a
 * message.
 */
package pch.apps.pchslots.persistence.dao.tournament.exception

class RxDailyLeaderBoardMissingException : RuntimeException {
    constructor() : super()
    constructor(message: String) : super(message)
}
