/*
 * Forwards promo checks to PromoDAO with the fixed value 103: the deep-link overload calls
 * checkPromoWithDeepLink, the plain one checkPromo. Named-argument calls must use deepLinkGuid
 * when made through the interface type.
 */
package pch.apps.pchslots.mvp.model.services.promo

import io.reactivex.Single

import pch.apps.pchslots.persistence.dao.promo.PromoDAO
import pch.apps.pchslots.persistence.dao.promo.model.CheckPromoResponse

class PromoServiceImpl(private val mPromoDAO: PromoDAO) : PromoService {
    override fun getPromo(sessionToken: String?, promoKey : String, deepLink: String) : Single<CheckPromoResponse> {
       return mPromoDAO.checkPromoWithDeepLink(promoKey, 103, sessionToken, deepLink)
    }

    override fun getPromo(sessionToken: String?, promoKey: String) : Single<CheckPromoResponse> {
        return mPromoDAO.checkPromo(promoKey, 103, sessionToken)
    }
}
