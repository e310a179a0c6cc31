/*
 * Gson fills one tournament play reply from JSON keys written in capitals, and any key missing
 * from the reply leaves its field null.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play

import com.google.gson.annotations.SerializedName
import pch.apps.pchslots.persistence.dao.slot_machine.model.user_stats.Status

data class TournamentPlayResponse(
    @SerializedName("TokenPayout")
    val tokenPayout: Int?,
    @SerializedName("Status")
    val status: Status?,
    @SerializedName("Round")
    val round: Round?,
    @SerializedName("Result")
    val result: Result?,
    @SerializedName("Tournament")
    val tournament: Tournament?,
    @SerializedName("DailyHighScore")
    val dailyHighScore: Int?,
    @SerializedName("AllTimeHighScore")
    val allTimeHighScore: Int?,
    @SerializedName("Leaders")
    val leaders: List<Winner>?,
    @SerializedName("YesterdaysWinner")
    val yesterdaysWinners: List<Winner>?
) {
    @SerializedName("cf_entry_submitted")
    private var hasCashFrenzyEntry: Boolean? = null
    /**
     * Returns false when the cf_entry_submitted key was missing or null, so callers never get null
     * even though the return type allows it.
     */
    fun hasCashFrenzyEntry(): Boolean? {
        return hasCashFrenzyEntry ?: false
    }
}
