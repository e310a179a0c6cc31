/*
 * Handles a promo-link validation result by hiding progress, then for a valid promo either showing
 * the sweeps wall or running the action path for the key.
 */
package pch.apps.pchslots.mvp.presenter

import io.reactivex.functions.Consumer

import pch.apps.pchslots.mvp.model.use_cases.deeplink.model.ValidatePromoResult

class CheckPromoLinkSuccessConsumer(
        private val presenter: MainPresenterImpl,
        private val promoKey: String
) : Consumer<ValidatePromoResult> {

    @Throws(Exception::class)
    override fun accept(validatePromo: ValidatePromoResult) {
        presenter.view?.hideProgressDialog()

        // An invalid result does nothing beyond hiding the dialog; no error is shown or logged
        // here.
        if (validatePromo.isValid) {

            if (validatePromo.redirectToSweepsWall) {

                presenter.view?.showSweepsWall(promoKey)

            } else {

                presenter.executeActionPath(promoKey)
            }
        }
    }
}
