/*
 * Drives the sweepstakes wall: fetches the available sweepstakes off the main thread, shows them,
 * and runs content paths through the inherited executeActionPath. The path last opened is kept in
 * selectedContentPath. While resumed, the presenter listens on the action helper event bus and
 * reloads the list when a CONTENT_PATH_DONE event names that path. Clicks also log a start-sweep
 * event in the background.
 */
package pch.apps.pchslots.mvp.presenter.sweeps

import hu.akarnokd.rxjava.interop.RxJavaInterop

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

import pch.apps.pchslots.eventbus.ActionHelperEventBus
import pch.apps.pchslots.eventbus.ActionHelperEventBus.ActionHelperEvent
import pch.apps.pchslots.eventbus.ViewTransitionEventBus
import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.use_cases.game.SweepWallStartSweepEventUseCase
import pch.apps.pchslots.mvp.model.use_cases.sweep.GetAllAvailableSweepstakesUseCase
import pch.apps.pchslots.mvp.presenter.base.Rx2PresenterImpl
import pch.apps.pchslots.mvp.view.sweeps.SweepstakesWallView
import pch.apps.pchslots.utils.cons.Constants.ERRORS

import timber.log.Timber

class SweepstakesWallPresenterImpl(pathInterface : ActionPathHelper,
                                   private val mGetAllAvailableSweepstakesUseCase : GetAllAvailableSweepstakesUseCase,
                                   private val sweepWallStartSweepEventUseCase : SweepWallStartSweepEventUseCase)
    : Rx2PresenterImpl<SweepstakesWallView>(pathInterface), SweepstakesWallPresenter {

    /**
     * Content path most recently opened from this wall, or null if none; onResume compares each
     * event's details with it to decide whether to reload.
     */
    private var selectedContentPath : String? = null

    override fun loadSweepstakes(openContentPathName: String?) {
        view?.showEmptyState()
        val single = mGetAllAvailableSweepstakesUseCase.get()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())

        subscribeSingleWithRetry(single,
                Consumer {
                    val sweepstakes = it
                    view?.hideLoading()
                    if (sweepstakes.isNotEmpty()) {
                        view?.showSweepstakes(sweepstakes)
                    } else {
                        view?.hideEmptyState()
                    }

                    // The requested path is opened only after the list has arrived, and is stored
                    // first so its later CONTENT_PATH_DONE event triggers a reload.
                    openContentPathName?.let {
                        selectedContentPath = openContentPathName
                        executeActionPath(openContentPathName)
                    }
                }, Consumer {
            // Any failure reaching this action shows the general error dialog, and no content path
            // is opened.
            view?.showErrorDialogFromResource(ERRORS.UNKNOWN_GENERAL_ERROR.code)
        })
    }

    override fun onMidnight() {
        // The view offers a refresh, which leaves the wall so that it opens again with fresh
        // data.
        view?.let { wallView ->
            wallView.runOnRefresh {
                wallView.showLoading()
            }
        }
    }

    override fun onItemClicked(contentPathName: String) {
        // Stored before the path runs so that a CONTENT_PATH_DONE event for this item matches in
        // onResume's subscriber.
        selectedContentPath = contentPathName
        executeActionPath(contentPathName)
        val disposable = RxJavaInterop.toV2Completable(sweepWallStartSweepEventUseCase.execute(contentPathName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // Log the failure and complete instead of propagating the error
                .onErrorComplete {
                    val message = "error trying to log sweep wall start sweep event for CP: $contentPathName"
                    Timber.e(it, message)
                    // Returning true for every throwable makes all errors complete the stream
                    // after logging.
                    true
                }
                .subscribe()

        addDisposable(disposable)
    }

    override fun onResume() {
        // A new subscription is made on every resume; it is registered through addRetryDisposable
        // and its events are delivered on the main thread.
        addRetryDisposable(RxJavaInterop.toV2Observable(ActionHelperEventBus.getInstance().observeEvents())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Events for other paths are ignored. The comparison is null-safe: with
                    // nothing selected yet, an event whose details are null still matches.
                    if (it?.details == selectedContentPath) {
                        when (it?.type) {
                            ActionHelperEvent.ActionHelperEventType.CONTENT_PATH_DONE -> {
                                view?.showEmptyState()
                                // Reloads the list as loadSweepstakes does, but opens no path
                                // afterward.
                                subscribeSingleWithRetry(mGetAllAvailableSweepstakesUseCase.get()
                                        .subscribeOn(Schedulers.computation())
                                        .observeOn(AndroidSchedulers.mainThread()), Consumer {
                                    val sweepstakes = it
                                    view?.hideLoading()
                                    if (sweepstakes.isNotEmpty()) {
                                        view?.showSweepstakes(sweepstakes)
                                    } else {
                                        view?.hideEmptyState()
                                    }
                                }, Consumer {
                                    view?.showErrorDialogFromResource(ERRORS.UNKNOWN_GENERAL_ERROR.code)
                                })
                            }
                            else -> {
                            }
                        }
                    }
                    // Runs for every event, matching or not, so the black mask is turned off each
                    // time.
                    ViewTransitionEventBus.getInstance().dispatchState(ViewTransitionEventBus.BlackMaskState.DISABLE, javaClass.name)
                },
                        {
                            // The error is only logged; the remaining arguments supply empty
                            // completion and subscription handlers.
                            Timber.e("There was an error while processing actionHelper events")
                        }, Functions.EMPTY_ACTION, Functions.emptyConsumer()))
    }

    override fun onPause() {
        // Pausing detaches the view; onResume here does not reattach it.
        detachView()
    }

}
