/*
 * Five lifecycle callbacks that LifeCycleViewComposite forwards to each registered view.
 */
package pch.apps.libraries.ui.base

interface LifeCycleView {
    fun onStarted()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()
}
