package pch.apps.pchslots.utils

object DeepLinkUtils {

    /**
     * NONE marks a link that matches no handled type.
     */
    enum class Type {
        UNI_WEB_VIEW,
        PCH_APP,
        PROMO,
        APP_SUPPORT,
        NONE
    }
}
