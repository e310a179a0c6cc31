/*
 * No-op Action, used as completion by subscribeWithNext's observers.
 */
package pch.apps.pchslots.mvp.presenter.base

import io.reactivex.functions.Action

object EmptyAction7 : Action {
    override fun run() {

    }
}
