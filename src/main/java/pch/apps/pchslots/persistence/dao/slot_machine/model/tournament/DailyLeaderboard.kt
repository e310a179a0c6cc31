/*
 * Holds daily leaders from the Leaders JSON key; the list starts empty, so a missing key leaves
 * none.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.tournament

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play.Winner

class DailyLeaderboard {
    @SerializedName("Leaders")
    var leaders: List<Winner> = ArrayList()
}
