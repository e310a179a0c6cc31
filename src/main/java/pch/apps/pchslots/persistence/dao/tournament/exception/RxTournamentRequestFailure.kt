package pch.apps.pchslots.persistence.dao.tournament.exception

class RxTournamentRequestFailure : RuntimeException {
    /**
     * Defaults to 1 when no code is given; the exception constructor sets it to 0.
     */
    @JvmField
    var errorCode = 1

    constructor() : super()
    constructor(error: String) : super(error)
    constructor(error: String, errorCode: Int) : super(error) {
        this.errorCode = errorCode
    }

    // a failure wrapping an exception carries no error code
    constructor(throwable: Exception) : super(throwable) {
        errorCode = 0
    }
}
