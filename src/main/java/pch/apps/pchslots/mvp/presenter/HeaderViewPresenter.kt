/*
 * Presenter contract for the header view, exposing a single init entry point.
 */
package pch.apps.pchslots.mvp.presenter

import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.HeaderView

interface HeaderViewPresenter : Presenter<HeaderView> {
    fun init()
}
