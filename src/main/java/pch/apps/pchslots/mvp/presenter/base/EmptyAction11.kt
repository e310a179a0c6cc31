/*
 * Action whose run does nothing, completion for subscribeSingleWithRetry observers.
 */
package pch.apps.pchslots.mvp.presenter.base

import io.reactivex.functions.Action

object EmptyAction11 : Action {
    override fun run() {

    }
}
