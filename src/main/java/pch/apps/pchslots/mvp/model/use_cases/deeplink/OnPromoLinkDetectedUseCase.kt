/*
 * Declares how a promo deep link given as a Uri is handled, with two data classes that carry the
 * link's values and the outcome through a Single.
 */
package pch.apps.pchslots.mvp.model.use_cases.deeplink

import android.net.Uri
import io.reactivex.Single
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission

interface OnPromoLinkDetectedUseCase {
    fun execute(uri: Uri): Single<PromoDeepLinkResult>

    data class PromoDeepLinkDetectedHolder(
        val deepLink: String,
        val promoKey: String,
        val gmt: String?,
        val baseUrl: String,
        val token: String?,
        val userType: UserTypePermission
    )

    /**
     * Apart from the success flag, it tells the caller whether an account change or an automatic
     * login is needed; holder and throwable may be null.
     */
    data class PromoDeepLinkResult(
        val isSuccessful: Boolean,
        val isChangeAccountRequired: Boolean,
        val isAutoLoginRequired: Boolean,
        val holder: PromoDeepLinkDetectedHolder?,
        val throwable: Throwable?
    )
}
