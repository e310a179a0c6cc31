/*
 * Drives the level-up drop-down view. initialize fetches user details and wraps them in
 * ContentImpl for the view, showing a loading state around the request. openLevelUpWheel fetches a
 * rewards URL and shows it in a dialog. Closing that dialog starts another user-details fetch, and
 * its result is only logged. Every request is handed to subscribeWithCallbacks from
 * RX1PresenterImpl with a success and an error Action1. View calls go through view?, so they are
 * skipped when no view is set.
 */
package pch.apps.pchslots.mvp.presenter.drop_down.user_level_up

import pch.apps.libraries.ui.widgets.dialogs.GenericDialogListener
import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.services.rewards.UserDetails
import pch.apps.pchslots.mvp.model.use_cases.drop_down.level_up.LevelUpUseCase
import pch.apps.pchslots.mvp.model.use_cases.rewards.FetchRewardsUrlUseCase
import pch.apps.pchslots.mvp.presenter.base.RX1PresenterImpl
import pch.apps.pchslots.mvp.view.drop_down.UserLevelUpDropDownView
import pch.apps.pchslots.utils.cons.Constants.ERRORS
import rx.functions.Action1
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class UserLevelUpDropDownPresenterImpl
(
    pathInterface: ActionPathHelper,
    val mLevelUpUseCase: LevelUpUseCase,
    val mFetchRewardsUrlUseCase: FetchRewardsUrlUseCase
) : RX1PresenterImpl<UserLevelUpDropDownView>(pathInterface), UserLevelUpDropDownPresenter {
    
    override fun initialize() {
        Timber.d("User Level Up Drop Down initializing...")
        // Loading is turned on before the fetch. Both callbacks turn it off again, but only if a
        // view is still attached when the result arrives.
        view?.setLoading(true)
        // subscribeOn runs the fetch on the IO scheduler wherever it sits in the chain, and
        // observeOn delivers results on the Android main thread, so the callbacks may touch the
        // view.
        val observable = mLevelUpUseCase.getUserDetails(true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        subscribeWithCallbacks(
            observable,
            object : Action1<UserDetails> {
                override fun call(details: UserDetails) {
                    // The response can arrive after the view has detached, so content is bound
                    // only while one is attached.
                    if (this@UserLevelUpDropDownPresenterImpl.isViewAttached()) {
                        details.pendingLevelUpNotification
                        this@UserLevelUpDropDownPresenterImpl.view?.bindContent(ContentImpl(details))
                        this@UserLevelUpDropDownPresenterImpl.view?.setLoading(false)
                    }
                }
            },
            object : Action1<Throwable> {
                override fun call(e: Throwable) {
                    Timber.e(e, "There was an unexpected error in the User Level Up Drop Down!")
                    if (this@UserLevelUpDropDownPresenterImpl.isViewAttached()) {
                        this@UserLevelUpDropDownPresenterImpl.view?.setLoading(false)
                        this@UserLevelUpDropDownPresenterImpl.view?.showErrorDialogFromResource(ERRORS.UNKNOWN_GENERAL_ERROR.code)
                    }
                }
            }
        )
    }
    
    override fun openLevelUpWheel() {
        // The config key is passed to the use case exactly as written.
        val observable = mFetchRewardsUrlUseCase.getRewardsUrl("CONFIG_LEVEL_UP_SPIN_CP")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        
        subscribeWithCallbacks(
            observable,
            object : Action1<String> {
                override fun call(url: String) {
                    // This method has no attachment check, so with no view set the dialog is not
                    // shown and no listener is registered.
                    view?.showUrlDialog(
                        url,
                        object : GenericDialogListener {
                            override fun onDialogShowed() {}
                            // Runs on any dismissal, whether wasSuccessful is true or false. The
                            // fresh details are not bound to the view.
                            override fun onDialogDismissed(wasSuccessful: Boolean) {
                                val observable = mLevelUpUseCase.getUserDetails(false)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                subscribeWithCallbacks(
                                    observable,
                                    object : Action1<UserDetails> {
                                        override fun call(details: UserDetails) {
                                            Timber.i("User details updated")
                                        }
                                    },
                                    object : Action1<Throwable> {
                                        override fun call(e: Throwable) {
                                            Timber.i("Could not get user details")
                                        }
                                    }
                                )
                            }
                        }
                    )
                }
            },
            object : Action1<Throwable> {
                // This method never touches the loading state, so the error path only shows the
                // generic error dialog.
                override fun call(throwable: Throwable) {
                    view?.showErrorDialogFromResource(ERRORS.UNKNOWN_GENERAL_ERROR.code)
                }
            }
        )
    }
}
