/*
 * Action whose run does nothing, the fallback observer's completion step.
 */
package pch.apps.pchslots.mvp.presenter.base

import io.reactivex.functions.Action

object EmptyAction1 : Action {
    override fun run() {

    }
}
