/*
 * Drives the user-level drop-down. onInit fetches user details on the IO scheduler. On the main
 * thread it either dismisses the view, when a level-up wheel is pending, or binds a ContentImpl.
 * On failure it logs the error and shows an option dialog whose completion closes the view.
 * onLearnMoreClicked fetches the rewards URL for CONFIG_LEARN_MORE_CP and shows it as a web page,
 * or shows an error dialog if the fetch fails.
 */
package pch.apps.pchslots.mvp.presenter.drop_down.user_level

import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.use_cases.drop_down.level.FetchLevelUseCase
import pch.apps.pchslots.mvp.model.use_cases.rewards.FetchRewardsUrlUseCase
import pch.apps.pchslots.mvp.presenter.base.RX1PresenterImpl
import pch.apps.pchslots.mvp.view.drop_down.UserLevelDropDownView
import pch.apps.pchslots.utils.cons.Constants.ERRORS

import rx.functions.Action1
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

class UserLevelDropDownPresenterImpl constructor(
    pathInterface: ActionPathHelper,
    private val fetchLevelUseCase: FetchLevelUseCase,
    private val fetchRewardsUrlUseCase: FetchRewardsUrlUseCase
) : RX1PresenterImpl<UserLevelDropDownView>(pathInterface), UserLevelDropDownPresenter {
    override fun onLearnMoreClicked() {
        val observable = fetchRewardsUrlUseCase.getRewardsUrl("CONFIG_LEARN_MORE_CP")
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

    override fun onInit() {
        Timber.d("User Level Drop Down initializing...")
        val userDetails = fetchLevelUseCase.userDetails
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        subscribeWithCallbacks(
            userDetails,
            Action1 { details ->
                if (isViewAttached()) {
                    // A pending level-up wheel takes precedence: the drop-down is dismissed and no
                    // ContentImpl is built from those details.
                    if (details.pendingLevelUpWheelFlag) {
                        view?.dismiss()
                    } else {
                        view?.bindContent(ContentImpl(details))
                    }
                }
            }, Action1 { throwable ->
                Timber.e(throwable, "There was an unexpected error in the User Level Drop Down!")
                if (isViewAttached()) {
                    val onComplete = fun() {
                        // Checked again inside the callback because the dialog may be answered
                        // after the view has detached.
                        if (isViewAttached()) {
                            view?.onClose()
                        }
                    }
                    view?.showOptionDialog(ERRORS.UNKNOWN_GENERAL_ERROR.code, "OK", onComplete)
                }
            }
        )
    }

}
