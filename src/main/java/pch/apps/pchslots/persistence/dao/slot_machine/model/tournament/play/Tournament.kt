/*
 * Tournament state from capitalised JSON keys; the other fields are nullable Ints.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play

import com.google.gson.annotations.SerializedName

class Tournament {
    @SerializedName("TournamentId")
    var tournamentId:Int = 0

    @SerializedName("Tokens")
    var tokens: Int? = null

    @SerializedName("Score")
    var score: Int? = null

    @SerializedName("DailyTokens")
    var dailyTokens:Int? = null
}
