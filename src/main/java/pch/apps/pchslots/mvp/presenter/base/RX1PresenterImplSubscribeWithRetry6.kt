/*
 * A no-op Action1 that ignores every value and serves as subscribeWithErrorHandler's discarded
 * onNext.
 */
package pch.apps.pchslots.mvp.presenter.base

import rx.functions.Action1

object RX1PresenterImplSubscribeWithRetry6 : Action1<Any?> {
    override fun call(t: Any?) {}
}
