/*
 * Holds one leader or past winner as Gson reads it, and location and prize amount stay null when
 * their keys are missing.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play

import com.google.gson.annotations.SerializedName

class Winner(
    @SerializedName("Name")
    val name: String,
    @SerializedName("Score")
    val score: Int
) {
    @SerializedName("Location")
    var location: String? = null

    @SerializedName("PrizeAmount")
    var prizeAmount: Int? = null
}
