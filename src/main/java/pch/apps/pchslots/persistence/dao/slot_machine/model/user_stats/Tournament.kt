/*
 * Gson model of tournament counters read from capitalized JSON keys; each Int stays null when its
 * key is missing, so callers must handle null.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.user_stats

import com.google.gson.annotations.SerializedName

class Tournament {
    @SerializedName("CompletedToday")
    var completedToday: Int? = null
    @SerializedName("DailyTokens")
    var dailyTokens:Int ? =null
    @SerializedName("PlayLimit")
    var playLimit : Int ? = null
    @SerializedName("Score")
    var score:Int ?=null
    @SerializedName("Tokens")
    var tokens :Int ?=null

}
