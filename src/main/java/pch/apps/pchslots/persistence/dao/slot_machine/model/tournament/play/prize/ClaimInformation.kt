/*
 * Holds a prize's claim code and claim link, and each stays null when its JSON key is missing.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play.prize

import com.google.gson.annotations.SerializedName

data class ClaimInformation(
    @SerializedName("claimCode")
    val claimCode: String?,
    @SerializedName("claimUrl")
    val claimUrl: String?
)
