/*
 * Gson-mapped model for a promotion transaction in which every field is an optional string read
 * from a differently named JSON key, such as CP_PROMO_HDR for header.
 */
package pch.apps.pchslots.persistence.dao.promo.model

import com.google.gson.annotations.SerializedName

data class TransactionData(
    @field:SerializedName("CP_PROMO_BDY")
    val body: String? = null,
    @field:SerializedName("CP_PROMO_HDR")
    val header: String? = null,
    @field:SerializedName("tokens")
    val tokens: String? = null,
    @field:SerializedName("CP_PROMO_BTN")
    val buttonLabel: String? = null,
    @field:SerializedName("CP_PROMO_ICON")
    val icon: String? = null) {

    /**
     * True only when header, body and button label are all present; icon and tokens are ignored,
     * so a payload lacking any of the three reports no pop-up.
     */
    fun hasPopUpAttached(): Boolean {
        return header != null
                && body != null
                && buttonLabel != null
    }

}
