package pch.apps.pchslots.utils

import android.content.Context
import android.net.Uri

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

    /**
     * Sorts a link the app was opened with: uniwebview:// links come from its web pages, a link
     * carrying a promo key is a promo, the app's own scheme (its package name) is PCH_APP, a web
     * link to a page the app handles itself (the password reset) is APP_SUPPORT, anything else is
     * NONE.
     */
    @JvmStatic
    fun getType(context: Context, uri: Uri): Type = when {
        uri.scheme == "uniwebview" -> Type.UNI_WEB_VIEW
        uri.isHierarchical && uri.getQueryParameter("promo-key") != null -> Type.PROMO
        uri.scheme == context.packageName -> Type.PCH_APP
        (uri.scheme == "http" || uri.scheme == "https") && uri.path?.contains("resetpassword") == true -> Type.APP_SUPPORT
        else -> Type.NONE
    }
}
