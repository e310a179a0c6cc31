/*
 * Top-level Gson model that nests the Status, Tournament and Round sections beside the daily and
 * all-time high scores; any absent section stays null.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.user_stats

import com.google.gson.annotations.SerializedName

class UserStats {

    @SerializedName("Status")
    var status: Status? = null
    @SerializedName("Tournament")
    var tournament: Tournament? = null
    @SerializedName("Round")
    var round: Round? = null
    @SerializedName("DailyHighScore")
    var dailyHighScore : Int ? = null
    @SerializedName("AllTimeHighScore")
    var allTimeHighScore : Int ? = null

}
