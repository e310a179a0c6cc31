/*
 * Aggregates one play result: per-reel and per-pay-line results, the payout, reel definitions,
 * sprite sheet paths and an optional prize, each nullable and filled from same-named JSON keys.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play

import com.google.gson.annotations.SerializedName

import pch.apps.pchslots.persistence.dao.slot_machine.model.machine.ReelDefinition
import pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play.prize.Prize

class Result {
    @SerializedName("reelResults")
    var reelResults: List<ReelResult>? = null

    @SerializedName("payLineResults")
    var payLineResults: List<PayLineResult>? = null

    @SerializedName("payoutResult")
    var payoutResult: PayoutResult? = null

    @SerializedName("reelDefinitions")
    var reelDefinitions: List<ReelDefinition>? = null

    /**
     * Untyped, so Gson stores whatever JSON shape arrives, such as a map, list, string or number,
     * and callers must cast it.
     */
    @SerializedName("imageNames")
    var imageNames: Any? = null

    @SerializedName("spriteSheetJsonPath")
    var spriteSheetJsonPath: Any? = null

    @SerializedName("spriteSheetPath")
    var spriteSheetPath: Any? = null

    /**
     * Unlike the plain sprite paths above, the winning paths are typed as String.
     */
    @SerializedName("winningSpriteSheetJsonPath")
    var winningSpriteSheetJsonPath: String? = null

    @SerializedName("winningSpriteSheetPath")
    var winningSpriteSheetPath: String? = null

    @SerializedName("prize")
    var prize: Prize? = null
}
