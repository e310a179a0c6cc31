/*
 * Last tier of the chain, reached from FragmentInjectorComponent.getFragmentViewInjector. It
 * accepts only the slot machine custom view.
 */
package pch.apps.pchslots.dagger.components

import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.ui.slot_machine.SlotMachineCustomView

interface FragmentViewInjectorComponent: BaseComponent {

    fun injectSlotMachineCustomView(target: SlotMachineCustomView)


}
