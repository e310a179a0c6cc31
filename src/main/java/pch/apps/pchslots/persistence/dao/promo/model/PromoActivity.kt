/*
 * Describes one action the promo reply asks the app to launch, mapping its raw type string to an
 * enum and exposing its parameters.
 */
package pch.apps.pchslots.persistence.dao.promo.model

import com.google.gson.annotations.SerializedName

data class PromoActivity(

        @SerializedName("type")
        private val typeStr: String? = null,

        @SerializedName("params")
        private val params: PromoParams? = null
) {
    object Location {
        const val MANDATE_PASSWORD = "mandate_password"
        const val VERIFY_EMAIL = "verify_email"
    }

    object TypeCons {
        const val TYPE_LAUNCH_GAME = "launchGame"
        const val TYPE_DEEP_LINK = "deeplink"
        const val TYPE_FEATURE = "feature"
    }

    enum class Type {
        DEEP_LINK,
        FEATURE,
        LAUNCH_GAME,
        UNKNOWN
    }

    /**
     * Null when the activity came without params.
     */
    fun getContentPath(): String? {
        return params?.contentId
    }

    fun getDeepLinkLocation(): String? {
        return params?.location
    }

    /**
     * Matching is exact and case-sensitive: "launchGame" gives LAUNCH_GAME, while "LaunchGame",
     * null or any other text gives UNKNOWN.
     */
    fun getType(): Type {
        return when (typeStr) {
            TypeCons.TYPE_LAUNCH_GAME -> Type.LAUNCH_GAME
            TypeCons.TYPE_DEEP_LINK -> Type.DEEP_LINK
            TypeCons.TYPE_FEATURE -> Type.FEATURE
            else -> Type.UNKNOWN
        }
    }
}
