/*
 * Contract for asking the promo service about a promo key, delivered as a single deferred result,
 * with an optional deep-link variant.
 */
package pch.apps.pchslots.persistence.dao.promo

import io.reactivex.Single

import pch.apps.pchslots.persistence.dao.promo.model.CheckPromoResponse

interface PromoDAO {
    fun checkPromo(promoKey: String,
                   appVersion: Int,
                   deviceId: String?): Single<CheckPromoResponse>

    fun checkPromoWithDeepLink(promoKey: String,
                               appVersion: Int,
                               deviceId: String?,
                               deepLink: String): Single<CheckPromoResponse>
}
