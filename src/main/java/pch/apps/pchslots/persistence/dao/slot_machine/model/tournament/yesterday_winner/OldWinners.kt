/*
 * Holds four optional lists of Scorer entries that Gson reads from the JSON keys named in each
 * annotation; a missing key leaves its list null.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.yesterday_winner

import com.google.gson.annotations.SerializedName

class OldWinners {

    @SerializedName("tokenEarnersDrawing")
    var tokenEarnersDrawing: List<Scorer>? = null

    @SerializedName("scoreEarnersDrawing")
    val scoreEarnersDrawing: List<Scorer>? = null

    @SerializedName("tokenEarners")
    val tokenEarners: List<Scorer>? = null

    @SerializedName("scorers")
    var scorers: List<Scorer>? = null
}
