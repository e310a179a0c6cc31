/*
 * Holds the all-time top scorers parsed from the TopScorers JSON key; null when absent.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.tournament

import com.google.gson.annotations.SerializedName

import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play.Winner

class AllTimeLeaderboard {
    @SerializedName("TopScorers")
    var topScorers: List<Winner>? = null
}
