/*
 * Processes a promo check response in three exclusive branches: a null or empty key shows an error
 * dialog and logs it, a nonzero errorCode is logged and ends processing, and a clean response
 * stores the transactions and processes the first activity. The progress dialog is hidden before
 * any branch runs, so every outcome clears it.
 */
package pch.apps.pchslots.mvp.presenter

import com.google.gson.Gson

import io.reactivex.functions.Consumer

import pch.apps.pchslots.persistence.dao.promo.model.CheckPromoResponse
import pch.apps.pchslots.persistence.dao.promo.model.PromoActivity
import pch.apps.pchslots.utils.cons.Constants

import timber.log.Timber

internal class ExecutePromoSuccessConsumer(
        private val presenter: MainPresenterImpl,
        private val promoKey: String?
) : Consumer<CheckPromoResponse> {

    @Throws(Exception::class)
    override fun accept(checkPromoResponse: CheckPromoResponse) {
        val errorConstant = Constants.ERRORS.PROMO_EMPTY
        presenter.view?.hideProgressDialog()

        // Missing promo key
        if (promoKey == null || promoKey.isEmpty()) {
            presenter.view?.showErrorDialogFromResource(errorConstant.code)
            // promoKey is null or empty in this branch, so the key that gets logged falls back to
            // an empty string.
            presenter.logEventPromoError(presenter.resourceHandler.getErrorMessage(errorConstant.code), promoKey ?: "")

            // Valid response but contains errors
        } else if (checkPromoResponse.errorCode != 0) {
            Timber.d("Promo Error: %s", checkPromoResponse.errorCode)

            // Codes 100, 101 and 206 log the unsigned-user message and 201 logs the invalid-key
            // message; none of these codes shows a dialog to the user.
            when (checkPromoResponse.errorCode) {
                100, 101, 206 -> {
                    Timber.d("User unsigned! Promo won't take place")
                    presenter.logEventPromoError(presenter.resourceHandler.getErrorMessage(Constants.ERRORS.PROMO_USER_UNSIGNED.code), promoKey)
                    return
                }
                201 -> {
                    Timber.d("Promo key: %s id invalid! Promo won't take place", promoKey)
                    presenter.logEventPromoError(presenter.resourceHandler.getErrorMessage(Constants.ERRORS.PROMO_INVALID.code), promoKey)
                    return
                }
                else -> {
                    // Any other nonzero code, for example 500, only reaches the debug log and is
                    // never reported through logEventPromoError.
                    Timber.d("Unknown error: %s! Promo won't take place", checkPromoResponse.errorCode)
                    return
                }
            }

            // No errors, process promo
        } else {
            Timber.d("CheckPromoResponse: %s", Gson().toJson(checkPromoResponse))

            // toMutableList makes a new list, which replaces any transactions the presenter held
            // before.
            presenter.promoTransactions = checkPromoResponse.transactions.toMutableList()
            // Only the first activity is passed on, cast to PromoActivity; an empty activity list
            // passes null instead.
            presenter.processPromoActivity(promoKey, if (checkPromoResponse.activities.isEmpty()) null else checkPromoResponse.activities[0] as PromoActivity)
        }
    }
}
