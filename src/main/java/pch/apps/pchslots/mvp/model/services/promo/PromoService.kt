/*
 * Checks a promo by key and returns an RxJava 2 Single. An overload adds a deep-link GUID, and
 * sessionToken may be null.
 */
package pch.apps.pchslots.mvp.model.services.promo

import io.reactivex.Single

import pch.apps.pchslots.persistence.dao.promo.model.CheckPromoResponse

interface PromoService {
    fun getPromo(sessionToken: String?, promoKey: String): Single<CheckPromoResponse>
    fun getPromo(sessionToken: String?, promoKey: String, deepLinkGuid: String): Single<CheckPromoResponse>
}
