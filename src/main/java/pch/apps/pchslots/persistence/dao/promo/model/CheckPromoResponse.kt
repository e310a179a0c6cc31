/*
 * Holds the parsed promo-check reply: an error code and text, the activities to launch, and
 * transactions whose asset paths need a base URL.
 */
package pch.apps.pchslots.persistence.dao.promo.model

import com.google.gson.annotations.SerializedName

data class CheckPromoResponse(

        @SerializedName("errorCode")
        val errorCode: Int = 0,

        @SerializedName("errorDescription")
        val errorDescription: String? = null,

        @SerializedName("launchActivities")
        val activities: List<PromoActivity> = ArrayList(),

        @SerializedName("transactions")
        val transactions: List<PromoTransaction> = ArrayList()
) {
    /**
     * Gives every transaction the base URL so its icon path can become a full URL.
     */
    fun setBaseUrlForAssets(baseUrl: String) {
        transactions.forEach { it.setBaseUrlForAssets(baseUrl) }
    }

    companion object {
        const val ERROR_VALIDATION = 101
        const val ERROR_GMT_MISSING = 100
        const val ERROR_INVALID_PROMO = 201
        const val ERROR_UPGRADE_TO_MINIREG = 206
    }
}
