/*
 * One transaction from a promo reply, exposing its pop-up data; the icon becomes a full path only
 * once a base URL is set.
 */
package pch.apps.pchslots.persistence.dao.promo.model

import com.google.gson.annotations.SerializedName

data class PromoTransaction(

        @SerializedName("transactionType")
        private val transactionType: String? = null,

        @SerializedName("responseData")
        private val responseData: TransactionData? = null
) {
    /**
     * Stays null until setBaseUrlForAssets runs, so getPopUpIcon returns null before then.
     */
    private var baseUrl: String? = null

    fun setBaseUrlForAssets(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    fun hasPopUp(): Boolean {
        return responseData?.hasPopUpAttached() == true
    }

    fun getPopUpIcon(): String? {
        // Plain concatenation: base "assets/" with icon "a.png" gives "assets/a.png", so the
        // separator must come from one side.
        return if (responseData != null && !baseUrl.isNullOrEmpty()) baseUrl + responseData.icon else null
    }

    fun getTokens()= responseData?.tokens

    fun getPopUpHeader()= responseData?.header

    fun getPopUpBody()= responseData?.body

    fun getPopUpButtonLabel()= responseData?.buttonLabel
}
