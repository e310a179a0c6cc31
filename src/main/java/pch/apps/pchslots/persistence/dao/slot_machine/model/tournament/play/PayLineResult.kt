/*
 * Pairs a pay line id with its payout total, both nullable Ints filled from same-named JSON keys.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play

import com.google.gson.annotations.SerializedName

class PayLineResult {
    @SerializedName("payLineId")
    var payLineId: Int? = null

    @SerializedName("payoutTotal")
    var payoutTotal: Int? = null

    /**
     * String concatenation prints an unset field as the text null rather than failing.
     */
    override fun toString(): String {
        return "PayLineResult{" +
                "payLineId=" + payLineId +
                ", payoutTotal=" + payoutTotal +
                '}'
    }
}
