/*
 * Pairs a reel position with a symbol position, both nullable Ints read from same-named JSON keys.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play

import com.google.gson.annotations.SerializedName

class ReelResult {
    @SerializedName("reelPosition")
    var reelPosition: Int? = null

    @SerializedName("symbolPosition")
    var symbolPosition: Int? = null

    /**
     * Concatenation renders unset fields as null rather than failing.
     */
    override fun toString(): String {
        return "ReelResult{" +
                "reelPosition=" + reelPosition +
                ", symbolPosition=" + symbolPosition +
                '}'
    }
}
