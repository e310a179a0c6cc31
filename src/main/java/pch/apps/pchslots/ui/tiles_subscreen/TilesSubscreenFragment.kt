/*
 * Loads the tiles of one subscreen through the presenter, shows them in a vertical RecyclerView
 * and starts the action path of a tile whose play button is clicked. The screen key comes from the
 * fragment arguments, and loadData passes it to prepareData. The presenter answers through
 * setContentMap and showPathItems. setContentMap must come first, because contentMap is lateinit
 * and showPathItems reads it. The canPlayAction flag blocks further clicks once an action starts,
 * until a result or a resume opens it again. onPause saves the scroll position, and showPathItems
 * restores it.
 */
package pch.apps.pchslots.ui.tiles_subscreen

import pch.apps.pchslots.utils.ktx.ErrorDialogFactory.createErrorDialog
import pch.apps.pchslots.utils.ktx.ErrorDialogFactory.createOptionDialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.dagger.components.FragmentInjectorComponent
import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.eventbus.ViewTransitionEventBus
import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.presenter.TilesSubscreenPresenter
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.TilesSubscreenView
import pch.apps.pchslots.mvp.view.View
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Content
import pch.apps.pchslots.ui.MainActivityI
import pch.apps.pchslots.ui.base.BaseFragment
import pch.apps.pchslots.utils.PCHAppProgressDialog

import timber.log.Timber

/**
 * Shows the tiles of a subscreen and starts the action path of a clicked tile.
 */
class TilesSubscreenFragment : BaseFragment<TilesSubscreenView, BaseComponent>(), TilesSubscreenView, TilesSubscreenRVAdapter
.PlayButtonClickListener, ActionPathHelper.ActionHelperEventListener {
	// loadData shows it and hideProgress dismisses it, both through safe calls, so neither does
	// anything while it is null.
	var progressDialog: PCHAppProgressDialog? = null
	
	@Inject
	lateinit var tilesSubscreenPresenter: TilesSubscreenPresenter
	
	@Inject
	lateinit var resourceHandler: ResourceHandler
	
	// Read from the "ScreenKey" argument; loadData asserts it non-null, so a fragment created
	// without that argument throws there.
	private var screenKey: String? = null
	// First visible adapter position and its pixel offset, captured in onPause. For example, item
	// 3 with its top at 40px under a paddingTop of 16 saves 3 and 24.
	private var savedPosition = 0
	private var savedOffset = 0
	// Indexed by the clicked adapter position in onActionClick, so it must match the list the
	// adapter shows.
	private var pathItems: List<String>? = null
	// Cleared when an action path starts and set again by afterActionResult, onResume and
	// onActivityCreated, so repeated taps start only one path.
	private var canPlayAction = false
	// Reset only in onCreate; while it is true, a recreated view does not reload data in
	// onActivityCreated.
	private var actionStarted = false
	
	private lateinit var contentMap: Map<String, Content>
	
	// Passed to the adapter only when the adapter is first built; the refresh branch of
	// showPathItems does not update it.
	private var contentName: String? = null
	
	override fun currentView(): TilesSubscreenView
		= this
	
	override fun getLayoutId(): Int
		= R.layout.tiles_subscreen_fragment
	
	override fun createComponent(activityComponent: ActivityInjectorComponent): BaseComponent {
		return activityComponent.getFragmentInjector()
	}
	
	override fun injectComponent(component: BaseComponent) {
		val fragmentComponent = component as FragmentInjectorComponent
		fragmentComponent.injectTilesSubscreenFragment(this)
	}
	
	override fun getPresenter(): Presenter<TilesSubscreenView> {
		return tilesSubscreenPresenter
	}
	
	// Re-enables clicks after the presenter reports the action result.
	override fun afterActionResult(pathName: String) {
		Timber.d("afterActionResult for TilesSubscreenFragment")
		hideProgress()
		canPlayAction = true
	}
	
	override fun afterActionGamePlayedAlready() {
	}
	
	// The progress dialog is dismissed first; the factory result may be null, so showing it goes
	// through safe calls.
	override fun showErrorDialogFromResource(resId: Int) {
		hideProgress()
		createErrorDialog(this, resourceHandler, resId).let {
			it?.dialog?.show()
		}
	}
	
	override fun onAttach(context: Context) {
		super.onAttach(context)
		try {
			// A cast used only as a type check, so attaching to any other host fails at once with
			// a clearer message.
			context as MainActivityI
		} catch (e: ClassCastException) {
			throw ClassCastException("$context must implement Main Activity Interface and Time Event Observer Subscriber")
		}
	}
	
	override fun hideProgress() {
		progressDialog?.dismiss()
	}
	
	override fun showOptionDialog(resId: Int, optionLabel: String, callback: () -> Unit) {
		hideProgress()
		createOptionDialog(this, resourceHandler, resId, optionLabel, callback).let {
			it?.dialog?.show()
		}
	}
	
	override fun showPathItems(pathItems: List<String>) {
		this.pathItems = pathItems
		val tilesList = view?.findViewById<RecyclerView>(R.id.tilesList)
		// Throws if the view is already gone. The first call builds the adapter; later calls
		// refill the adapter's own collections in place, keeping it and its listener.
		if (tilesList!!.adapter == null) {
			Timber.d("adapter is null")
			tilesList.adapter =
				TilesSubscreenRVAdapter(
					pathItems,
					contentMap,
					contentName
				).also {
					it.clickListener = this
				}
		} else {
			Timber.d("refreshing adapter!!")
			with(tilesList.adapter as TilesSubscreenRVAdapter) {
				this.itemKeys.clear()
				this.itemKeys.addAll(pathItems)
				this.contentMap.clear()
				this.contentMap.putAll(this@TilesSubscreenFragment.contentMap)
				this.notifyDataSetChanged()
			}
			
			// Redraws the row at the saved position after the full data-set change.
			tilesList.adapter!!.notifyItemChanged(savedPosition)
		}
		if (tilesList.layoutManager == null) {
			tilesList.layoutManager =
				LinearLayoutManager(context).also {
					it.orientation = LinearLayoutManager.VERTICAL
				}
		}
		Timber.d("index: %s , top: %s", savedPosition, savedOffset)
		with(tilesList.layoutManager as LinearLayoutManager) {
			// Restores the scroll state saved in onPause; before any pause this is position 0,
			// offset 0.
			scrollToPositionWithOffset(savedPosition, savedOffset)//ListPos
		}
	}
	
	override fun onActionClick(view: android.view.View, position: Int) {
		// Taps are ignored while an action is already running.
		if (canPlayAction) {
			// Enables the black mask, tagged with this class's simple name, before the path
			// starts.
			ViewTransitionEventBus.getInstance().dispatchState(
				ViewTransitionEventBus.BlackMaskState.ENABLE,
				this@TilesSubscreenFragment::class.java.simpleName
			)
			val pathName = pathItems!![position]
			actionStarted = true
			canPlayAction = false
			Timber.d("callActionPath: %s", pathName)
			tilesSubscreenPresenter.callActionPath(pathName)
		}
	}
	
	override fun setContentMap(contentMap: Map<String, Content>, contentName: String?) {
		this.contentMap = contentMap
		this.contentName = contentName
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
		val view = super.onCreateView(inflater, container, savedInstanceState)
		arguments?.let {
			screenKey = it.getString("ScreenKey")
		}
		return view
	}
	
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// Clicks are allowed again whenever the view is recreated, even when loading is skipped.
		canPlayAction = true
		if (!actionStarted) {
			loadData()
		}
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// A new instance has no running action, so its first view will load data.
		actionStarted = false
	}
	
	override fun onPause() {
		val tilesList = view?.findViewById<RecyclerView>(R.id.tilesList)
		if (tilesList?.layoutManager != null) {
			with(tilesList.layoutManager as LinearLayoutManager) {
				this@TilesSubscreenFragment
					.savedPosition = this.findFirstVisibleItemPosition()
				// offset of the first visible child from the top padding, 0 when there is none
				this@TilesSubscreenFragment.savedOffset =
					tilesList.getChildAt(0)?.let { it.top - tilesList.paddingTop } ?: 0
			}
			Timber.d(
				"saving position... index: %s , top: %s",
				this@TilesSubscreenFragment.savedPosition,
				this@TilesSubscreenFragment.savedOffset
			)
		}
		super.onPause()
	}
	
	override fun onDestroyView() {
		super.onDestroyView()
	}
	
	override fun onDestroy() {
		hideProgress()
		super.onDestroy()
	}
	
	override fun onResume() {
		super.onResume()
		tilesSubscreenPresenter.onResume()
		canPlayAction = true
	}
	
	override fun onDetach() {
		super.onDetach()
		// Clears the adapter so the next showPathItems builds a fresh one with the current
		// listener.
		view?.findViewById<RecyclerView>(R.id.tilesList)?.also {
			it.adapter = null
		}
	}
	
	override fun refreshData() {
		// Reloads through the same path as the first load, progress dialog included.
		loadData()
		Timber.tag("TilesSubscreenFragment").d("Calling initData to refresh the screen")
	}
	
	fun loadData() {
		progressDialog?.show()
		tilesSubscreenPresenter.prepareData(screenKey!!)
	}
}
