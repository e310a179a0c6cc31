/*
 * Score figures from same-named JSON keys; credited and total are nullable Ints, debited is
 * untyped.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play

import com.google.gson.annotations.SerializedName

class PayoutResult {
    @SerializedName("scoreCredited")
    var scoreCredited: Int? = null

    @SerializedName("scoreDebited")
    var scoreDebited: Any? = null

    @SerializedName("totalScore")
    var totalScore: Int? = null
}
