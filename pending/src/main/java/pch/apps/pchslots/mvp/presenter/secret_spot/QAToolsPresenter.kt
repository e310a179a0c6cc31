package pch.apps.pchslots.mvp.presenter.secret_spot

import pch.apps.pchslots.mvp.presenter.base.Presenter

interface QAToolsPresenter : Presenter<Any> {
    fun isAlphaVersionEnabled(): Boolean
    fun getClientVersion(): String
    fun getPlatform(): String
}
