package pch.apps.pchslots.persistence.dao.slot_machine.model.machine

import com.google.gson.annotations.SerializedName

/**
 * One reel of a machine: its symbol ids from top to bottom.
 */
class ReelDefinition {
    @SerializedName("symbols")
    var symbols: MutableList<Int>? = null
}
