/*
 * Parameters attached to a promo activity, parsed from JSON; every field is optional and defaults
 * to null.
 */
package pch.apps.pchslots.persistence.dao.promo.model

import com.google.gson.annotations.SerializedName

data class PromoParams(
        @SerializedName("launch_id")
        private val launchId: String? = null,

        @SerializedName("cid")
        val contentId: String? = null,

        @SerializedName("location")
        val location: String? = null
)
