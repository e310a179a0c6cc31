/*
 * Forwards each lifecycle callback to a set of registered LifeCycleView instances, so one object
 * can drive many views. The set is created on the first non-null add and dropped by clearViews.
 * Add, remove and clear lock on the composite, while the callbacks iterate without locking.
 */
package pch.apps.libraries.ui.base

class LifeCycleViewComposite : LifeCycleView {
    /**
     * Null until the first add; it is a HashSet, so adding the same view twice keeps one entry.
     */
    private var views: MutableSet<LifeCycleView>? = null

    fun addView(view: LifeCycleView?) {
        view?.let {
            if (views == null) {
                views = HashSet(4)
            }
            synchronized(this) {
                views!!.add(view)
            }
        }
    }

    fun clearViews() {
        synchronized(this) {
            views!!.clear()
            views = null
        }
    }

    fun removeView(view: LifeCycleView?) {
        view?.let {
            views?.let { _ ->
                synchronized(this) {
                    views!!.remove(view)
                }
            }
        }
    }

    override fun onStarted() {
        views?.forEach { it.onStarted() }
    }

    override fun onResume() {
        views?.forEach { it.onResume() }
    }

    override fun onPause() {
        views?.forEach { it.onPause() }
    }

    override fun onStop() {
        views?.forEach { it.onStop() }
    }

    override fun onDestroy() {
        views?.forEach { it.onDestroy() }
    }
}
