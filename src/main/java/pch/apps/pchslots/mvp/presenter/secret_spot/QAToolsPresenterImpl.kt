/*
 * Exposes the alpha-version flag, client version and platform by reading each one from
 * AppDataService on every access, with no caching and no interaction with the view.
 */
package pch.apps.pchslots.mvp.presenter.secret_spot

import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.view.View
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.presenter.base.Rx2PresenterImpl

/**
 * pathInterface is only passed on to the base presenter.
 */
class QAToolsPresenterImpl(
    pathInterface: ActionPathHelper,
    private val mAppDataService: AppDataService
) : Rx2PresenterImpl<View>(pathInterface), QAToolsPresenter {

    override fun isAlphaVersionEnabled(): Boolean = mAppDataService.isAlphaVersionEnabled
    override val clientVersion: String get() = mAppDataService.clientVersion
    override val platform: String get() = mAppDataService.platform
}
