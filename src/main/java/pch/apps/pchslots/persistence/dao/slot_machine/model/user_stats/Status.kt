/*
 * Gson model with the remaining-spins count and a spin value, both nullable.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.user_stats

import com.google.gson.annotations.SerializedName

class Status {

    @SerializedName("SpinsRemaining")
    var spinsRemaining:Int ?=null
    @SerializedName("Spin")
    var spin:Int ?=null

}
