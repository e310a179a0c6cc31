/*
 * Groups the top scorers and token-earner drawing winners in two lists. The no-arg constructor
 * starts both empty, so readers never meet null, and only code in the same module may replace
 * them.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play.lite

class DailyYesterdayWinners {
    var topScorers: List<SpinResultWinner>
        internal set

    var tokenEarnersDrawing: List<SpinResultWinner>
        internal set

    constructor() {
        topScorers = arrayListOf()
        tokenEarnersDrawing = arrayListOf()
    }

    constructor(topScorers: List<SpinResultWinner>, tokenEarnersDrawing: List<SpinResultWinner>) {
        this.topScorers = topScorers
        this.tokenEarnersDrawing = tokenEarnersDrawing
    }
}
