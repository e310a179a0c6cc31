package pch.apps.pchslots.utils.cons

object Constants {

    /**
     * Errors shown to the user; the message of code N is the string error_N (res/values/errors.xml),
     * which ResourceHandler.getErrorMessage looks up.
     */
    enum class ERRORS(@JvmField val code: Int) {
        /**
         * Each code must match a string error_N; renumbering an entry shows another message.
         */
        UNKNOWN_GENERAL_ERROR(1),
        UNKNOWN_ERROR(2),
        NETWORK_ERROR(3),
        IP_BLOCK(4),
        INVALID_CREDENTIALS(5),
        INVALID_LOGOUT_ATTEMP(6),
        MINI_REG_EXCEPTION(7),
        TOO_SHORT_PASSWORD_ERROR(8),
        ADD_PASSWORD_ERROR(9),
        RECOVER_PASSWORD_ERROR(10),
        NO_CONTENT_PATH_FOUND(11),
        PROMO_EMPTY(12),
        PROMO_INVALID(13),
        PROMO_USER_UNSIGNED(14)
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
