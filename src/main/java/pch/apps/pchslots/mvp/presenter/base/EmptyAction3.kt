/*
 * No-op Action, the ignored completion in subscribeCompletableWithRetryOnError.
 */
package pch.apps.pchslots.mvp.presenter.base

import io.reactivex.functions.Action

object EmptyAction3 : Action {
    override fun run() {

    }
}
