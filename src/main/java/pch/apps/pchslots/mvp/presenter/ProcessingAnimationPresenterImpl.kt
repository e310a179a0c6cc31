/*
 * Drives the sweeps entry animation screen. initAnimation looks up the animation values of an
 * action in the current content path and passes them to the view, and updateProgress plays a bare
 * 0-to-100 animation. processSweeps enters sweeps and tells the view whether to start or stop.
 * Requests run on the io scheduler and their results come back on the main thread, where the view
 * is touched. Every view call goes through a nullable view, so a detached view turns that call
 * into a no-op.
 */
package pch.apps.pchslots.mvp.presenter

import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.use_cases.entries.StartSweepsUseCase
import pch.apps.pchslots.mvp.model.use_cases.entries.SweepsEntryAnimInitUseCase
import pch.apps.pchslots.mvp.presenter.base.RX1PresenterImpl
import pch.apps.pchslots.mvp.view.ProcessingAnimationView
import pch.apps.pchslots.utils.cons.Constants.ERRORS
import pch.apps.pchsweeps.mvp.domain.exception.ActionMissingException
import pch.apps.pchsweeps.mvp.domain.exception.ContentPathMissingException
import retrofit2.HttpException
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import timber.log.Timber

class ProcessingAnimationPresenterImpl(
    pathInterface: ActionPathHelper,
    private val sweepsEntryAnimInitUseCase: SweepsEntryAnimInitUseCase,
    private val startSweepsUseCase: StartSweepsUseCase
) : RX1PresenterImpl<ProcessingAnimationView>(pathInterface), ProcessingAnimationPresenter {

    override fun initAnimation(actionName: String?) {
        val contentPathName = getCurrentContentPathName()
        // Both names are needed to find the animation. Without either one the error dialog shows
        // and no request is made.
        if (actionName.isNullOrEmpty() || contentPathName.isNullOrEmpty()) {
            view?.showErrorDialogFromResource(ERRORS.NO_CONTENT_PATH_FOUND.code)
            return
        }
        val config = sweepsEntryAnimInitUseCase.execute(contentPathName, actionName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        subscribeSingle(config, Action1 {
            // "2x" plays as 2; anything without a number plays as 1.
            val multiplier = it.multiplier.filter(Char::isDigit).toIntOrNull() ?: 1
            view?.playAnimation(it.start, it.end, it.message, it.sweeps, multiplier)
        }, Action1 {
            Timber.e(it, "Could not read the processing animation of %s", actionName)
            // A missing content path or action shows the same message as the missing-name case
            // above. Any other failure shows the general error.
            val error = if (it is ContentPathMissingException || it is ActionMissingException) ERRORS.NO_CONTENT_PATH_FOUND else ERRORS.UNKNOWN_GENERAL_ERROR
            view?.showErrorDialogFromResource(error.code)
        })
    }

    override fun updateProgress(multiplier: Int) {
        // The start is 0 and the end is 100, with an empty message and no sweep ids, so only the
        // multiplier differs between calls.
        view?.playAnimation(0, 100, "", emptyList(), multiplier)
    }

    override fun processSweeps(sweeps: List<Int>) {
        val entries = startSweepsUseCase.startSweeps(sweeps, getCurrentContentPathName())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        subscribeWithCallbacks(entries, Action1 { entered ->
            // Not entered ends the screen as cancelled; the content path goes on either way.
            if (entered) view?.startAnimation() else view?.stopAnimation()
        }, Action1 {
            Timber.e(it, "Could not enter the sweeps %s", sweeps)
            // An HttpException shows the network error and every other failure shows the general
            // one. Neither case ends the screen by itself.
            view?.showErrorDialogFromResource(if (it is HttpException) ERRORS.NETWORK_ERROR.code else ERRORS.UNKNOWN_GENERAL_ERROR.code)
        })
    }
}
