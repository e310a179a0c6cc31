package pch.apps.pchslots.persistence.dao.slot_machine.model.machine

import com.google.gson.annotations.SerializedName

/**
 * One pay line of a machine: its id and the row it crosses on each reel.
 */
class PayLineDefinition(
    @SerializedName("id")
    val id: Int,
    @SerializedName("positions")
    val positions: List<Int>
)
