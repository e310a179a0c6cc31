/*
 * Shows a horizontal list of sweepstakes, or a set of "completed" labels, as the presenter directs
 * through the SweepstakesWallView callbacks. Dagger injection supplies the presenter, progress
 * dialog and resource handler. onAttach stores the host activity as MainActivityI, which handles
 * navigation and visibility changes. onActivityCreated starts the presenter's load and binds
 * TimerService so that midnight and app-load expiry events reach the presenter. onDestroy removes
 * those observers and unbinds.
 */
package pch.apps.pchslots.ui.sweeps

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Rect
import android.os.Bundle
import android.os.IBinder
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pch.apps.pchslots.utils.ktx.TextStyles
import pch.apps.pchslots.utils.ktx.ErrorDialogFactory
import javax.inject.Inject
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.dagger.components.FragmentInjectorComponent
import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.mvp.model.use_cases.sweep.model.Sweepstake
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.presenter.sweeps.SweepstakesWallPresenter
import pch.apps.pchslots.mvp.view.sweeps.SweepstakesWallView
import pch.apps.pchslots.services.SimpleServiceConnection
import pch.apps.pchslots.services.timer.EventsTimerManager
import pch.apps.pchslots.services.timer.TimeEventObserverImpl
import pch.apps.pchslots.services.timer.TimerService
import pch.apps.pchslots.ui.MainActivityI
import pch.apps.pchslots.ui.base.BaseFragment
import pch.apps.pchslots.ui.slot_machine.popup.TournamentExpiredPopUp
import pch.apps.pchslots.utils.PCHAppProgressDialog

class SweepstakesWallFragment : BaseFragment<SweepstakesWallView, BaseComponent>() ,SweepstakesWallView {

    @Inject
    lateinit var sweepstakesWallPresenter: SweepstakesWallPresenter

    /**
     * Returns null until injection has filled the presenter, so callers see no presenter rather
     * than an uninitialized-property exception.
     */
    override fun getPresenter(): Presenter<SweepstakesWallView>? =
        if (::sweepstakesWallPresenter.isInitialized) sweepstakesWallPresenter else null

    @Inject
    lateinit var pchAppProgressDialog: PCHAppProgressDialog

    @Inject
    lateinit var resourceHandler: ResourceHandler

    /**
     * Assigned in onAttach; any use before attachment throws UninitializedPropertyAccessException.
     */
    private lateinit var mainActivityI: MainActivityI

    /**
     * Kept so onDestroy can unbind the same connection object that was bound.
     */
    var serviceConnection: ServiceConnection? = null
    var timerManager: EventsTimerManager? = null

    /**
     * Held in fields so onDestroy can remove exactly the instances that were added to
     * timerManager.
     */
    var midnightObserver: EventsTimerManager.TimeEventObserver? = null

    var appLoadObserver: EventsTimerManager.TimeEventObserver? = null

    var tournamentExpiredPopUp: TournamentExpiredPopUp? = null

    override fun injectComponent(component: BaseComponent) {
        (component as FragmentInjectorComponent).injectSweepstakesWallFragment(this)
    }

    override fun createComponent(activityComponent: ActivityInjectorComponent): BaseComponent = activityComponent.getFragmentInjector()

    /**
     * Its list is replaced in full by showSweepstakes; the same adapter stays attached to the
     * RecyclerView.
     */
    var adapter = SweepstakesAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_sweepstakes

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passes whatever the adapter reports for a click straight to the presenter.
        adapter.onItemClickListener = {
            sweepstakesWallPresenter.onItemClicked(it)
        }

        val mainLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        val sweepRecyclerView = requireView().findViewById<RecyclerView>(R.id.rvSweepstakes)
        sweepRecyclerView.adapter = adapter
        sweepRecyclerView.layoutManager = mainLayoutManager
        // The 48 is in pixels, because getItemOffsets works in raw pixel offsets.
        sweepRecyclerView.addItemDecoration(EqualSpacingItemDecoration(48))

        val popBack = requireView().findViewById<TextView>(R.id.lblReturn)
        TextStyles.underlineText(popBack)
        // The underlined return label navigates with arguments 818 and 0, the same values the back
        // key passes to popFragmentAndNavigate.
        popBack.setOnClickListener {
            mainActivityI.popBackAndNavigate(818, 0)
        }

        mainActivityI.setSweepsWallListener()

        // Both groups start hidden until the presenter reports a list or an empty result.
        updateViewVisibility(false, false)
    }

    /**
     * INVISIBLE keeps each view's layout space, so the screen does not reflow. For example, (true,
     * false) shows the question and the list and hides the three completed labels.
     */
    fun updateViewVisibility(listVisible: Boolean, completedVisible: Boolean) {
        requireView().findViewById<TextView>(R.id.lblQuestion).visibility = if (listVisible) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<RecyclerView>(R.id.rvSweepstakes).visibility = if (listVisible) View.VISIBLE else View.INVISIBLE

        requireView().findViewById<TextView>(R.id.lblWayToGo).visibility = if (completedVisible) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<TextView>(R.id.lblCompleted).visibility = if (completedVisible) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<TextView>(R.id.lblComeback).visibility = if (completedVisible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Shows the injected progress dialog, which hideLoading dismisses.
     */
    override fun showEmptyState() {
        pchAppProgressDialog.show()
    }

    /**
     * Tells the activity to hide its sweepstakes entry and shows only the completed labels.
     */
    override fun hideEmptyState() {
        mainActivityI.updateSweepstakesVisibility(false)
        updateViewVisibility(false, true)
    }

    /**
     * Replaces the whole list, and notifyDataSetChanged rebinds every row.
     */
    override fun showSweepstakes(sweepstakes: List<Sweepstake>) {
        adapter.sweepstakesList.clear()
        adapter.sweepstakesList.addAll(sweepstakes)
        adapter.notifyDataSetChanged()

        updateViewVisibility(true, false)
    }

    /**
     * The previous popup is dismissed and removed from the lifecycle composite first, so only one
     * popup is tracked at a time. The new popup is registered before it is shown and receives the
     * caller's onRefresh.
     */
    override fun runOnRefresh(onRefresh: () -> Unit) {
        tournamentExpiredPopUp?.let { oldPopUp ->
            oldPopUp.dismiss()
            lifeCycleComposite?.removeView(oldPopUp)
        }
        tournamentExpiredPopUp = null
        tournamentExpiredPopUp = TournamentExpiredPopUp(context)
        addLifeCycleView(tournamentExpiredPopUp!!)
        tournamentExpiredPopUp?.let { popUp ->
            popUp.onRefresh = onRefresh
            popUp.show()
        }
    }

    /**
     * Navigates with 818 and -1 instead of the 0 used by the return label and the back key.
     */
    override fun showLoading() {
        mainActivityI.popBackAndNavigate(818, -1)
    }

    override fun hideLoading() {
        pchAppProgressDialog.dismiss()
    }

    /**
     * When the factory returns null, or its dialog is null, the safe calls skip showing anything.
     */
    override fun showErrorDialogFromResource(@StringRes errorId: Int) {
        ErrorDialogFactory.createErrorDialog(this, resourceHandler, errorId)?.dialog?.show()
    }

    override fun showOptionDialog(@StringRes titleId: Int, optionLabel: String, callback: () -> Unit) {
        ErrorDialogFactory.createOptionDialog(this, resourceHandler, titleId, optionLabel, callback)?.dialog?.show()
    }

    override fun currentView(): SweepstakesWallView = this

    /**
     * AUTO_EXECUTE_CP is removed after it is read. Fragment arguments survive recreation, and
     * without the removal the value would be passed to loadSweepstakes again.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        var crossPromoBtnTitle: String? = null
        arguments?.let { args ->
            if (args.containsKey("AUTO_EXECUTE_CP")) {
                crossPromoBtnTitle = args.getString("AUTO_EXECUTE_CP")
                args.remove("AUTO_EXECUTE_CP")
            }
        }

        sweepstakesWallPresenter.loadSweepstakes(crossPromoBtnTitle)

        serviceConnection = object : SimpleServiceConnection() {
            override fun onServiceConnected(name: ComponentName, binder: IBinder) {
                // The cast requires TimerService to return its LocalBinder; any other binder
                // throws ClassCastException.
                val localBinder = binder as TimerService.LocalBinder
                timerManager = localBinder.serv

                // Both observers call the same presenter method, onMidnight, so either timer event
                // triggers the same handling.
                midnightObserver = TimeEventObserverImpl(
                    EventsTimerManager.TimeEvent.MIDNIGHT,
                    "Slot Machine Activity",
                    TimeEventObserverImpl.EventHandler { sweepstakesWallPresenter.onMidnight() })

                appLoadObserver = TimeEventObserverImpl(
                    EventsTimerManager.TimeEvent.APP_LOAD_MANAGER_EXPIRED,
                    "Slot Machine Activity",
                    TimeEventObserverImpl.EventHandler { sweepstakesWallPresenter.onMidnight() })

                timerManager?.addObserver(midnightObserver)
                timerManager?.addObserver(appLoadObserver)
            }
        }

        // Bind the timer service
        val serviceIntent = Intent(context, TimerService::class.java)
        // BIND_AUTO_CREATE starts the service if it is not running. If context is null, no binding
        // happens, and onServiceConnected never fires.
        context?.bindService(serviceIntent, serviceConnection!!, Context.BIND_AUTO_CREATE)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement MainActivityI.
        mainActivityI = context as MainActivityI
    }

    override fun onPause() {
        // The presenter is paused before the framework's own pause runs.
        sweepstakesWallPresenter.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        sweepstakesWallPresenter.onResume()
        // The root view must be focusable and focused, or it never receives the back key.
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        view?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                // Acting only on ACTION_UP handles one press once, since the DOWN event is
                // ignored. Returning true consumes the key so the activity does not also handle
                // it.
                if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    mainActivityI.popFragmentAndNavigate(818, 0)
                    return true
                }
                return false
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()

        // Observers are removed while timerManager is still reachable, then the connection bound
        // in onActivityCreated is released.
        timerManager?.removeObserver(midnightObserver)
        timerManager?.removeObserver(appLoadObserver)
        serviceConnection?.let { context?.unbindService(it) }

        tournamentExpiredPopUp = null
    }

    /**
     * Gives every item the same left gap and adds a right gap only to the last item, with no
     * vertical offsets.
     */
    class EqualSpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildViewHolder(view).adapterPosition
            val itemCount = state.itemCount

            // Left spacing for every item, right spacing only after the last one
            outRect.left = spacing
            // With 3 items, positions 0, 1 and 2 each get left 48, and only position 2 gets right
            // 48. The gaps between items and at both ends are therefore all 48.
            outRect.right = if(position == itemCount -1 ) spacing else 0

            // Apply no vertical spacing
            outRect.top = 0
            outRect.bottom = 0
        }
    }
}
