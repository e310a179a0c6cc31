/*
 * Launch screen presenter contract: start the launch check and listen for the readiness event.
 */
package pch.apps.pchslots.mvp.presenter

import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.LaunchingView

interface LaunchPresenter : Presenter<LaunchingView> {

    fun init()
    fun awaitLeanplumReady()
}
