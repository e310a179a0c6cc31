package pch.apps.pchslots.mvp.presenter.base

import rx.functions.Action1

/**
 * A no-op Action1 that ignores every value passed to it.
 */
object RX1PresenterImplSubscribeWithRetry7 : Action1<Any?> {
    override fun call(t: Any?) {}
}
