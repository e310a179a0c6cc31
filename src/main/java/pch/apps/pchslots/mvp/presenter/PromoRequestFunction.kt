package pch.apps.pchslots.mvp.presenter

import io.reactivex.functions.Function

/**
 * Function used to create the promo request for the given GMT plain string
 */

internal class PromoRequestFunction(
        private val presenter: MainPresenterImpl,
        private val promoKey: String?,
        private val promoId: String?
) : Function<String, Any> {

    @Throws(Exception::class)
    override fun apply(gmtPlain: String): Any {
        // The key and id may be null and are passed through unchecked.
        return presenter.promoSystemService.getPromo(gmtPlain, promoKey ?: "", promoId ?: "")
    }
}
