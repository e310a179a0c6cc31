/*
 * Sets the base asset URL given at construction on each CheckPromoResponse and returns that same
 * instance, changed in place rather than replaced by a new response.
 */
package pch.apps.pchslots.mvp.presenter

import io.reactivex.functions.Function

import pch.apps.pchslots.persistence.dao.promo.model.CheckPromoResponse

internal class BaseUrlFunction(private val baseUrl: String) : Function<CheckPromoResponse, CheckPromoResponse> {

    @Throws(Exception::class)
    override fun apply(checkPromoResponse: CheckPromoResponse): CheckPromoResponse {
        checkPromoResponse.setBaseUrlForAssets(baseUrl)
        return checkPromoResponse
    }
}
