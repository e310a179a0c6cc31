package pch.apps.pchslots.mvp.presenter.base

import rx.functions.Action1

/**
 * A no-op error callback that ignores whatever Throwable it receives, including null.
 */
object RX1PresenterImplSubscribeWithRetry8 : Action1<Throwable> {
    override fun call(throwable: Throwable?) {
    }
}
