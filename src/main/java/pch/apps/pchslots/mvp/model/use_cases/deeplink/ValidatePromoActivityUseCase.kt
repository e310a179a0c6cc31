/*
 * Declares how a promo key and a token are checked, with a ValidatePromoResult emitted through a
 * Single.
 */
package pch.apps.pchslots.mvp.model.use_cases.deeplink

import io.reactivex.Single
import pch.apps.pchslots.mvp.model.use_cases.deeplink.model.ValidatePromoResult

interface ValidatePromoActivityUseCase {
    fun validate(promoKey: String, token: String): Single<ValidatePromoResult>
}
