/*
 * Describes one won prize as Gson fills it from JSON keys in lower case. Every field starts null
 * and stays null when its key is missing.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.tournament.play.prize

import com.google.gson.annotations.SerializedName

class Prize {
    /**
     * Because the type is Any, Gson keeps whatever JSON value arrives, for example a number as a
     * Double or text as a String.
     */
    @SerializedName("id")
    var id: Any? = null

    @SerializedName("code")
    var code: String? = null

    @SerializedName("description")
    var description: String? = null

    /**
     * Read from the top-level claimCode key, apart from the claimCode inside claimInformation.
     */
    @SerializedName("claimCode")
    var claimCode: String? = null

    @SerializedName("claimInformation")
    var claimInformation: ClaimInformation? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("dollarValue")
    var dollarValue: Int? = null

    @SerializedName("prizeType")
    var prizeType: PrizeType? = null

    @SerializedName("prizeValue")
    var prizeValue: Int? = null

    @SerializedName("redeemUrl")
    var redeemUrl: String? = null

    /**
     * Also Any, so the stored type follows the JSON value and is not a fixed date type.
     */
    @SerializedName("timeWon")
    var timeWon: Any? = null

    @SerializedName("imageUrlPhone")
    var imageUrlPhone: String? = null

    @SerializedName("imageUrlTablet")
    var imageUrlTablet: String? = null

}
