/*
 * Drives the tokens-status drop-down. onResume loads user details on the IO scheduler, wraps them
 * in a ContentImpl and shows that content on the main thread. If that fails, it logs the error and
 * shows an option dialog whose completion closes the view. onActionButtonClick fetches the rewards
 * URL for CONFIG_REDEEM_CP and opens it as a web page, or shows an error dialog if the fetch
 * fails.
 */
package pch.apps.pchslots.mvp.presenter.drop_down.tokens_status

import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.services.rewards.UserDetails
import pch.apps.pchslots.mvp.model.use_cases.rewards.FetchRewardsUrlUseCase
import pch.apps.pchslots.mvp.model.use_cases.tokens_status.FetchTokensStatusUseCase
import pch.apps.pchslots.mvp.presenter.base.RX1PresenterImpl
import pch.apps.pchslots.mvp.view.drop_down.TokensStatusDropDownView
import pch.apps.pchslots.utils.cons.Constants.ERRORS

import rx.functions.Action1
import rx.functions.Func1
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

class TokensStatusDropDownPresenterImpl(pathInterface: ActionPathHelper,
                                        private val fetchTokensStatusUseCase: FetchTokensStatusUseCase,
                                        private val fetchRewardsUrlUseCase: FetchRewardsUrlUseCase
) : RX1PresenterImpl<TokensStatusDropDownView>(pathInterface), TokensStatusDropDownPresenter {
    override fun onResume() {
        val zipObservable = fetchTokensStatusUseCase.getUserDetails()
            .map(Func1<UserDetails, ContentImpl> { it -> ContentImpl(it) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        subscribeWithCallbacks(
            zipObservable,
            Action1 { content ->
                view!!.showContent(content)
            }, Action1 { throwable ->
                Timber.e(throwable, "There was an unexpected error in the Tokens Status Drop Down!")
                if (isViewAttached()) {
                    // This is handed to the dialog as its completion callback. It closes the
                    // drop-down through a null-safe call, so nothing happens if the view is gone
                    // by then.
                    val onComplete = fun() { view?.close() }
                    view!!.showOptionDialog(ERRORS.UNKNOWN_GENERAL_ERROR.code, "OK", onComplete)
                }
            }
        )
    }

    override fun onActionButtonClick() {
        // The order of observeOn and subscribeOn has no effect here. subscribeOn moves the fetch
        // to IO wherever it sits, and observeOn still delivers the url or error on the main
        // thread.
        val observable = fetchRewardsUrlUseCase.getRewardsUrl("CONFIG_REDEEM_CP")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        subscribeWithCallbacks(
            observable,
            Action1 { url ->
                view?.showWebPage(url)
            }, Action1 { throwable ->
                view?.showErrorDialogFromResource(ERRORS.UNKNOWN_GENERAL_ERROR.code)
            }
        )
    }
}
