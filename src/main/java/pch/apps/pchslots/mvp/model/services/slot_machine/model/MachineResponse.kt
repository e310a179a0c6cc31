package pch.apps.pchslots.mvp.model.services.slot_machine.model

import com.google.gson.annotations.SerializedName
import pch.apps.pchslots.persistence.dao.slot_machine.model.machine.PayLineDefinition
import pch.apps.pchslots.persistence.dao.slot_machine.model.machine.ReelDefinition

/**
 * The definition of a slot machine as the server gives it.
 */
class MachineResponse {
    /**
     * Every field may be null because Gson leaves keys that are absent as null. Readers check or
     * default each one.
     */
    @SerializedName("machine")
    var machine: Machine? = null
}

/**
 * The machine's reels (symbols top to bottom), the image of each symbol, its pay lines and the
 * rows of its pay table.
 */
class Machine {
    @SerializedName("reelDefinitions")
    var reelDefinitions: List<ReelDefinition>? = null

    @SerializedName("imageNames")
    var imageNames: List<String>? = null

    @SerializedName("payLines")
    var payLines: List<PayLineDefinition>? = null

    /**
     * A null pay table is read as an empty one.
     */
    @SerializedName("payTable")
    var payTable: List<PayTableRow>? = null
}

/**
 * One row of the pay table: WILD, NORMAL or CASH; a cash row shows a prize, the others how much
 * each count of the symbol pays.
 */
class PayTableRow {
    @SerializedName("type")
    var type: String? = null

    @SerializedName("icon")
    var icon: String? = null

    @SerializedName("lines")
    var lines: List<PayTableRowLine>? = null

    @SerializedName("cashIcon")
    var cashIcon: String? = null

    @SerializedName("cashValue")
    var cashValue: String? = null
}

/**
 * Both values stay text as the server sends them and are passed to PayTableItemLine unchanged.
 */
class PayTableRowLine {
    @SerializedName("multiplier")
    var multiplier: String? = null

    @SerializedName("value")
    var value: String? = null
}
