/*
 * Mutable set of a user's per-game counters and scores; every field is a non-null Int starting at
 * zero, so a field never set reads as 0.
 */
package pch.apps.pchslots.mvp.model.services.tournament.model

class UserGameStats {
    var completedToday = 0
    var currentSpin = 0
    var spinsRemaining = 0
    var allTimeHighScore = 0
    var dailyHighScore = 0
    var roundNumber = 0
    var roundScore = 0
    var dailyPlayLimit = 0
    var tournamentScore = 0
    var tournamentTokens = 0
    var tournamentDailyTokens = 0
    var articleId: Int = 0
}
