package pch.apps.pchslots.utils.cons

import androidx.annotation.StringRes
import pch.apps.pchslots.R

object Constants {

    /**
     * Errors shown to the user; code is the string resource of the message.
     */
    enum class ERRORS(@JvmField @StringRes val code: Int) {
        UNKNOWN_GENERAL_ERROR(R.string.error_unknown_general),
        UNKNOWN_ERROR(R.string.error_unknown),
        NETWORK_ERROR(R.string.error_network),
        IP_BLOCK(R.string.error_ip_block),
        INVALID_CREDENTIALS(R.string.error_invalid_credentials),
        INVALID_LOGOUT_ATTEMP(R.string.error_invalid_logout),
        MINI_REG_EXCEPTION(R.string.error_mini_reg),
        TOO_SHORT_PASSWORD_ERROR(R.string.error_password_too_short),
        ADD_PASSWORD_ERROR(R.string.error_add_password),
        RECOVER_PASSWORD_ERROR(R.string.error_recover_password),
        NO_CONTENT_PATH_FOUND(R.string.error_no_content_path),
        PROMO_EMPTY(R.string.error_promo_empty),
        PROMO_INVALID(R.string.error_promo_invalid),
        PROMO_USER_UNSIGNED(R.string.error_promo_user_unsigned)
    }

    /**
     * Base URLs of the backend. All derive from one setting, the server origin (scheme, host and
     * port, no trailing slash): a start command or a test sets it with the system property
     * [ORIGIN_PROPERTY] or by assigning [serverOrigin]; left empty, the app takes the origin of the
     * QA tools' server choice from its resources at start (see AppPrefImpl).
     */
    object Urls {
        const val ORIGIN_PROPERTY = "pchslots.server.origin"

        @JvmStatic
        var serverOrigin: String = System.getProperty(ORIGIN_PROPERTY) ?: ""

        private val apiUrl: String
            get() = "$serverOrigin/api/"

        @JvmStatic
        val midtierUrl: String
            get() = apiUrl

        @JvmStatic
        val MID_TIER_TWO_BASE_URL: String
            get() = apiUrl

        @JvmStatic
        val BASE_URL: String
            get() = apiUrl

        @JvmStatic
        val baseUrl: String
            get() = apiUrl

        @JvmStatic
        val appServicesUrl: String
            get() = apiUrl

        @JvmStatic
        val promoUrl: String
            get() = apiUrl
    }
}
