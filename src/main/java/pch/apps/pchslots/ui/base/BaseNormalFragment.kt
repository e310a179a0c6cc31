/*
 * Base fragment that inflates getLayoutId, can bind ButterKnife, and saves and restores Icepick
 * state. Views added through addLifeCycleView join one LifeCycleViewComposite, created on first
 * use, which receives start, resume, pause and stop from the fragment. The composite is destroyed
 * and dropped when the view is destroyed, so a new view needs its lifecycle views added again.
 */
package pch.apps.pchslots.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import icepick.Icepick
import pch.apps.libraries.ui.base.LifeCycleView
import pch.apps.libraries.ui.base.LifeCycleViewComposite

abstract class BaseNormalFragment : Fragment()
{
    var lifeCycleComposite: LifeCycleViewComposite? = null

    abstract fun getLayoutId(): Int

    /**
     * Creates the composite on first use, so a call after onDestroyView starts a new, empty one.
     */
    fun addLifeCycleView(view: LifeCycleView)
    {
        if (lifeCycleComposite == null)
        {
            lifeCycleComposite = LifeCycleViewComposite()
        }
        lifeCycleComposite?.addView(view)
    }

    /**
     * Icepick restore runs here, so restored fields are set before the layout is inflated and
     * bound.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        Icepick.restoreInstanceState(this, savedInstanceState)
        val fragmentView = inflater.inflate(getLayoutId(), container, false)
        if (usesButterKnife())
        {
            ButterKnife.bind(this, fragmentView)
        }
        return fragmentView
    }

    override fun onStart()
    {
        super.onStart()
        if (lifeCycleComposite != null)
        {
            lifeCycleComposite?.onStarted()
        }
    }

    override fun onResume()
    {
        super.onResume()
        if (lifeCycleComposite != null)
        {
            lifeCycleComposite?.onResume()
        }
    }

    override fun onPause()
    {
        super.onPause()
        if (lifeCycleComposite != null)
        {
            lifeCycleComposite?.onPause()
        }
    }

    override fun onStop()
    {
        super.onStop()
        if (lifeCycleComposite != null)
        {
            lifeCycleComposite?.onStop()
        }
    }

    override fun onDestroyView()
    {
        if (lifeCycleComposite != null)
        {
            lifeCycleComposite?.onDestroy()
            lifeCycleComposite?.clearViews()
        }
        lifeCycleComposite = null
        super.onDestroyView()
    }

    /**
     * Covers a composite created after onDestroyView. If onDestroyView already tore the composite
     * down, the field is null and nothing is called a second time.
     */
    override fun onDestroy()
    {
        if (lifeCycleComposite != null)
        {
            lifeCycleComposite?.onDestroy()
            lifeCycleComposite?.clearViews()
        }
        lifeCycleComposite = null
        super.onDestroy()
    }

    /**
     * Override and return false to skip ButterKnife binding in onCreateView.
     */
    open fun usesButterKnife(): Boolean
    {
        return true
    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
    }
}
