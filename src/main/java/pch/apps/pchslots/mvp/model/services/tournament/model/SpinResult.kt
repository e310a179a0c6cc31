/*
 * Mutable holder for one spin's outcome: reel and payline data, scores, tokens, leaderboards, user
 * stats and an optional prize. Almost every field starts null, so readers must null-check each
 * one; only hasCashFrenzyEntry and isTournamentExpired are non-null, defaulting to false.
 */
package pch.apps.pchslots.mvp.model.services.tournament.model

import pch.apps.pchslots.persistence.dao.slot_machine.model.machine.ReelDefinition
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play.PayLineResult
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play.lite.SpinResultWinner

class SpinResult {
    var currentSpin: Int? = null
    var spinRemaining: Int? = null
    var tournamentScore: Int? = null
    var dailyHighScore: Int? = null
    var allTimeHighScore: Int? = null
    var reelDefinitions: List<ReelDefinition>? = null
    var stoppingPositions: List<Int>? = null
    var roundNumber: Int? = null
    var roundScore: Int? = null
    var tournamentTokens: Int? = null
    var dailyTokens: Int? = null
    var paylines: List<PayLineResult>? = null
    var userGameStats: UserGameStats? = null
    var allTimeLeaderBoard: List<SpinResultWinner>? = null
    var dailyLeaderBoard: List<SpinResultWinner>? = null
    var yesterdayWinners: List<SpinResultWinner>? = null
    var yesterdayDrawingWinners: List<SpinResultWinner>? = null
    var scoreCreditedForSpin: Int? = null
    var hasCashFrenzyEntry : Boolean = false
    var todaysCashPrize : Long? = null
    var isTournamentExpired = false
    var tokenPayoutForCompleteRound: Int? = null
    var prize: Prize? = null

    /**
     * Equality and hashing cover all six constructor properties, including the mutable isClaimed,
     * so changing it changes equality; instaWinIconUrl is the only non-null value without a
     * default and must be supplied.
     */
    data class Prize (var value: Int?, var isCashReward: Boolean?, var claimCode : String?,
                 val instaWinIconUrl: String, var isClaimed: Boolean = false,
                 var spriteIconName: String = "")
}
