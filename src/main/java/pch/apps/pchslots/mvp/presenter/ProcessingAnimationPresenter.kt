package pch.apps.pchslots.mvp.presenter

import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.ProcessingAnimationView

/**
 * Presenter of the sweeps entry ("processing") animation.
 */
interface ProcessingAnimationPresenter : Presenter<ProcessingAnimationView> {

    /**
     * Reads the animation values of the named action of the current content path and plays them.
     */
    fun initAnimation(actionName: String?)

    /**
     * Plays the animation with a given multiplier and no sweeps to enter.
     */
    fun updateProgress(multiplier: Int)

    /**
     * Enters the sweeps with these ids, then ends the screen.
     */
    fun processSweeps(sweeps: List<Int>)
}
