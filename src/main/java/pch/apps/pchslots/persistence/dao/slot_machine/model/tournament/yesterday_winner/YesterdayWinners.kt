/*
 * Wraps the OldWinners object found under the JSON key "Winners".
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.yesterday_winner

import com.google.gson.annotations.SerializedName

class YesterdayWinners {

    @SerializedName("Winners")
    var oldWinners: OldWinners? = null
}
