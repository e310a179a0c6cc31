/*
 * Gson model of one entry in the winner lists, made of eight nullable properties. The @field:
 * target puts each SerializedName on the backing field, where Gson reads it, and not on the
 * constructor parameter.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.yesterday_winner

import com.google.gson.annotations.SerializedName

class Scorer
        (
        @field:SerializedName("name")
        var name: String?,
        @field:SerializedName("city")
        var city: String?,
        @field:SerializedName("state")
        var state: String?,
        @field:SerializedName("oat")
        var oat: String?,
        @field:SerializedName("gmt")
        var gmt: String?,
        @field:SerializedName("scoreRaw")
        var scoreRaw: Int?,
        @field:SerializedName("amountRaw")
        var amountRaw: Int?,
        @field:SerializedName("amount")
        var amount: String?
)
