/*
 * Drives the rewards drop-down with RxJava 1 use cases. refreshContent wraps the fetched reward
 * and user details in ContentImpl and shows them, and loadRedeemUrl fetches a link for the view to
 * open. Both fetch on io, deliver on the main thread, and subscribe through
 * subscribeWithCallbacks.
 */
package pch.apps.pchslots.mvp.presenter.drop_down.rewards

import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.use_cases.rewards.FetchRewardsUrlUseCase
import pch.apps.pchslots.mvp.model.use_cases.rewards.RewardsDropDownUseCase
import pch.apps.pchslots.mvp.presenter.base.RX1PresenterImpl
import pch.apps.pchslots.mvp.view.drop_down.RewardsDropDownView
import pch.apps.pchslots.utils.cons.Constants.ERRORS
import rx.functions.Action1
import rx.android.schedulers.AndroidSchedulers
import timber.log.Timber

class RewardsDropDownPresenterImpl constructor(pathInterface: ActionPathHelper,
                                               mFetchFeaturedRewardUseCase: RewardsDropDownUseCase,
                                               mFetchRewardsUrlUseCase: FetchRewardsUrlUseCase) :
        RX1PresenterImpl<RewardsDropDownView>(pathInterface), RewardsDropDownPresenter {

    private val fetchFeaturedRewardUseCase: RewardsDropDownUseCase = mFetchFeaturedRewardUseCase
    private val fetchRewardsUrlUseCase: FetchRewardsUrlUseCase = mFetchRewardsUrlUseCase

    override fun refreshContent() {
        Timber.d("Rewards Drop Down initializing")
        // The map runs on the io thread together with the fetch, because subscribeOn affects the
        // whole upstream chain. A ContentImpl failure on a missing balance or level goes to the
        // error callback below.
        val singleObservable = fetchFeaturedRewardUseCase.fetchContent()
                .map { rewardsDropDownContent ->
                    ContentImpl(rewardsDropDownContent.reward,  rewardsDropDownContent.userDetails)
                }
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

        subscribeWithCallbacks(singleObservable,
                Action1 { content ->  view!!.showContent(content) },
                Action1<Throwable> { throwable ->
                    Timber.e(throwable, "There was an unexpected error in the Rewards Drop Down!")
                    // The error dialog appears only while the view is attached, and pressing OK
                    // closes the drop-down.
                    if(isViewAttached()){
                        view!!.showOptionDialog(ERRORS.UNKNOWN_GENERAL_ERROR.code, "OK")  { ->
                            view?.close()
                        }
                    }
                })
    }
    override fun loadRedeemUrl() {
        // The order of observeOn and subscribeOn does not matter here: the request runs on io and
        // the URL arrives on the main thread.
        val observableUrl = fetchRewardsUrlUseCase.getRewardsUrl("CONFIG_REDEEM_CP")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())

        // Any failure shows the generic unknown-error dialog by resource code.
        subscribeWithCallbacks(observableUrl,
            Action1<String> {url -> view ?.openUrl(url) },
            Action1<Throwable> {view?.showErrorDialogFromResource(ERRORS.UNKNOWN_GENERAL_ERROR.code)})
    }
}
