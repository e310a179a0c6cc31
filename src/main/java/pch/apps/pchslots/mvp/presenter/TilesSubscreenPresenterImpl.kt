/*
 * Loads the content for one tiles screen and listens for action-path events while the screen is
 * active. prepareData checks that an access token exists, streams the AppLoadManager, pairs each
 * emission with the cached user type, and works off the main thread before returning to it for
 * view updates. The success handler looks up the screen by key, sets the content map, and shows
 * only the action paths of items that are not bonus items. The success handler shows an error
 * dialog when the screens map or the screen is missing. onResume forwards events from
 * ActionHelperEventBus to the view, once per event.
 */
package pch.apps.pchslots.mvp.presenter

import android.util.Pair

import pch.apps.pchslots.eventbus.ActionHelperEventBus
import pch.apps.pchslots.eventbus.ViewTransitionEventBus
import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxInvalidAccessToken
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.presenter.base.RX1PresenterImpl
import pch.apps.pchslots.mvp.view.TilesSubscreenView
import pch.apps.pchslots.utils.cons.Constants

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

class TilesSubscreenPresenterImpl(
        private val appDataService: AppDataService,
        private val sessionService: SessionService,
        pathInterface: ActionPathHelper
) : RX1PresenterImpl<TilesSubscreenView>(pathInterface), TilesSubscreenPresenter {

    override fun prepareData(screenKey: String) {

        // A null or empty token throws RxInvalidAccessToken inside map, so the chain goes to the
        // error callback and the success handler is skipped.
        val screenLevelSingle = sessionService.getAccessToken(false).map {
            if (it == null || it.isEmpty()) {
                throw RxInvalidAccessToken()
            }
            // The mapped value is the AppLoadManager stream itself, not a loaded manager, so
            // screenLevelSingle emits one observable.
            appDataService.getAppLoadManager(false, true)
        }

        // flatten the single holding the AppLoadManager observable
        val screenLevelObs = Observable.merge(screenLevelSingle.toObservable())

        // Each AppLoadManager emission becomes its own pair, so a stream that emits twice runs the
        // success handler twice; the handler never reads the user type.
        val resultObs = screenLevelObs.flatMapSingle { screenLevel ->
            sessionService.getUserTypeCached().map { userType -> Pair(screenLevel, userType) }
        }

        // The token and data work run on the io scheduler, and the callbacks run on the main
        // thread so they can touch the view.
        val subscriberObs = resultObs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        subscribeWithCallbacks(subscriberObs, { result: Pair<AppLoadManager, UserTypePermission> ->
            val screenKeyTmp: String? = screenKey
            val errorAppReturn = Constants.ERRORS.NO_CONTENT_PATH_FOUND

            view?.hideProgress()
            // This throws inside the callback if the pair has a null first value.
            val appLoadManager = result.first!!
            val screensMap = appLoadManager.screensMap

            if (screensMap != null) {
                // A key that is not in the map gives a null screen, which leads to the error
                // dialog further down.
                val screen = screensMap[screenKeyTmp]
                val userLevelItems = appLoadManager.mapContent

                // mapContent must be non-null whenever screensMap is, or the !! throws here.
                view?.setContentMap(userLevelItems!!, appLoadManager.baseUrl)
                // Tiles are cleared once the content map is set, so tiles from an earlier
                // selection never stay on screen, whatever the screen holds.
                view?.showPathItems(ArrayList())

                if (screen != null) {
                    // A screen with null content or an empty item list keeps the empty tile list
                    // and shows no error.
                    screen._content?.let {
                        if (it._items != null && it._items.isNotEmpty()) {

                            var pathItems = screen._content._items

                            val noBonusList = ArrayList<String>()
                            // Input order is kept and bonus items are skipped: with items A (not
                            // bonus), B (bonus) and C (not bonus), the view gets A's and C's
                            // action paths.
                            for (pathItem in pathItems) {
                                if (!pathItem.bonus) {
                                    noBonusList.add(pathItem._actionPath)
                                }
                            }

                            view?.showPathItems(noBonusList)
                        }
                    }
                } else {
                    view?.showErrorDialogFromResource(errorAppReturn.code)
                }
            } else {
                view?.showErrorDialogFromResource(errorAppReturn.code)
            }

            // This runs after every successful emission, including the error-dialog branches, but
            // never from the error callback.
            ViewTransitionEventBus.getInstance().dispatchState(
                    ViewTransitionEventBus.BlackMaskState.DISABLE,
                    TilesSubscreenPresenterImpl::class.java.name
            )
        }, {
            // The failure path only hides progress and logs; the black mask is not disabled here.
            view?.hideProgress()
            Timber.e(it, "There was an error while getting the AppLoadManager in the dashBoard !")
        })
    }

    override fun onResume() {
        val obs = ActionHelperEventBus.getInstance().observeEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ev ->

                    if (!ev.handled) {
                        // The flag is set before dispatch, so a later subscriber that checks
                        // handled on the same event object skips it.
                        ev.handled = true

                        // A null view gives a null listener, but a non-null view that does not
                        // implement ActionHelperEventListener makes this cast throw.
                        val listener = view as ActionPathHelper.ActionHelperEventListener?

                        when (ev.type) {
                            // A finished path and a finished pending path both go through
                            // afterActionResult with the event details, the path name.
                            ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.CONTENT_PATH_DONE, ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.PENDING_CONTENT_PATH_DONE ->
                                listener?.afterActionResult(ev.details)

                            ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.ACTION_ERROR ->
                                listener?.afterErrorOnActionExecution()

                            // A content-path reset asks the view to reload instead of passing the
                            // event to the listener.
                            ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.CP_RESET ->
                                view?.refreshData()

                            else -> {
                                // nothing here
                            }
                        }
                    }
                }, error@{
                    // An error ends this event subscription, so no more events reach the view
                    // until onResume subscribes again.
                    view?.hideProgress()
                    Timber.e(it, "There was an error while getting the AppLoadManager in the dashBoard !")
                })

        addSingleSubscription(obs)
    }
}
