/*
 * Hosts the slot machine screen as a fragment with no presenter. An injected resource handler is
 * used only to build dialogs. An optional game type is read from the arguments in onCreate, held
 * until onActivityCreated, passed once to the custom view's setup, and then cleared. Before that,
 * onViewCreated registers the custom view with the fragment's lifecycle handling and tells the
 * hosting activity that the machine is on screen.
 */
package pch.apps.pchslots.ui.slot_machine

import pch.apps.pchslots.utils.ktx.ErrorDialogFactory

import android.os.Bundle

import javax.inject.Inject

import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.dagger.components.FragmentInjectorComponent
import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.eventbus.slot_machine.SlotMachineEvent
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.view.View
import pch.apps.pchslots.ui.MainActivityI
import pch.apps.pchslots.ui.base.BaseFragment

class SlotMachineFragment : BaseFragment<View, BaseComponent>(), View {

    companion object {
        /**
         * Argument key for an int that should match a SlotMachineEvent.Type value.
         */
        const val PENDING_GAME_TYPE_PARAM = "PENDING_GAME_TYPE_PARAM"
    }

    private var pendingType: SlotMachineEvent.Type? = null

    @Inject
    lateinit var mResourceHandler: ResourceHandler

    override fun getLayoutId(): Int = R.layout.fragment_slot_machine

    override fun createComponent(activityComponent: ActivityInjectorComponent): BaseComponent {
        return activityComponent.getFragmentInjector()
    }

    /**
     * The component from createComponent must be a FragmentInjectorComponent, or the cast throws.
     * Injection is what fills mResourceHandler before the dialogs use it.
     */
    override fun injectComponent(component: BaseComponent) {
        (component as FragmentInjectorComponent).injectSlotMachineFragment(this)
    }

    override fun getPresenter(): Presenter<View>? {
        return null
    }

    override fun currentView(): View {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // -1 stands for an absent argument. A value that matches no Type also leaves
            // pendingType null.
            val type = it.getInt(PENDING_GAME_TYPE_PARAM, -1)
            if (type != -1){
                pendingType = SlotMachineEvent.Type.values().firstOrNull { it.value == type }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val slotMachineCustomView = requireView().findViewById<SlotMachineCustomView>(R.id.slotMachineCustomView)
        slotMachineCustomView.setup(this, pendingType)
        // Cleared so that a later view recreation in this instance doesn't pass the type to setup
        // again, since that reruns this method without onCreate.
        pendingType = null
        slotMachineCustomView.createLeftSwipeMenuContent()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hosting activity must implement MainActivityI, or the cast on the next line throws.
        addLifeCycleView(requireView().findViewById<SlotMachineCustomView>(R.id.slotMachineCustomView))
        (activity as MainActivityI).onSlotMachineShown()
    }

    override fun showOptionDialog(title: Int, optionLabel: String, callback: () -> Unit) {
        // The factory result is read with safe calls, so a null result means no dialog is shown.
        ErrorDialogFactory.createOptionDialog(this@SlotMachineFragment, mResourceHandler, title, optionLabel, callback)?.dialog?.show()
    }

    override fun showErrorDialogFromResource(title: Int) {
        ErrorDialogFactory.createErrorDialog(this@SlotMachineFragment, mResourceHandler, title)?.dialog?.show()
    }
}
