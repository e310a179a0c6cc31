/*
 * When an AppLoadManager arrives, re-runs the presenter's last action through its
 * actionPathHelper, handing over the manager and the ad type fixed at construction.
 */
package pch.apps.pchslots.mvp.presenter

import android.os.Bundle

import io.reactivex.functions.Consumer

import pch.apps.pchslots.mvp.model.services.action_helper.controllers.AdServeController
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager

internal class AdEventReExecuteConsumer(
        private val presenter: MainPresenterImpl,
        private val adType: AdServeController.AdType
) : Consumer<AppLoadManager> {

    @Throws(Exception::class)
    override fun accept(manager: AppLoadManager) {
        val data = Bundle()
        // A fresh Bundle is built per call, and reExecuteLastAction gets the ad type only under
        // the "AD_TYPE" key.
        data.putSerializable("AD_TYPE", adType)
        presenter.actionPathHelper.reExecuteLastAction(data, presenter, manager)
    }
}
