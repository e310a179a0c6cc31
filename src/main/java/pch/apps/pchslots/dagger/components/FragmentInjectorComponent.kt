/*
 * Second tier of the injector chain, obtained from ActivityInjectorComponent.getFragmentInjector.
 * Each inject method takes one concrete fragment type and returns nothing, so its effect can only
 * fall on the fragment passed in. A fragment class with no matching method here has no entry
 * point. The component also hands out the tier used for views inside fragments.
 */
package pch.apps.pchslots.dagger.components

import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.ui.drop_down.RewardedVideoTokenAwardFragment
import pch.apps.pchslots.ui.drop_down.RewardsDropDownFragment
import pch.apps.pchslots.ui.drop_down.TokenAwardedFragment
import pch.apps.pchslots.ui.drop_down.TokensStatusDropDownFragment
import pch.apps.pchslots.ui.drop_down.UserLevelDropDownFragment
import pch.apps.pchslots.ui.drop_down.WelcomeTokensDropDownFragment
import pch.apps.pchslots.ui.drop_down.level_up.UserLevelUpDropDownFragment
import pch.apps.pchslots.ui.drop_down.vip.VipStatusFragment
import pch.apps.pchslots.ui.home.HomeFragment
import pch.apps.pchslots.ui.slot_machine.SlotMachineFragment
import pch.apps.pchslots.ui.sweeps.FullScreenSweepFragment
import pch.apps.pchslots.ui.sweeps.SweepstakesWallFragment
import pch.apps.pchslots.ui.tiles_subscreen.TilesSubscreenFragment
import pch.apps.pchslots.ui.unrecognized.UnrecognizedFragment

interface FragmentInjectorComponent: BaseComponent {

    /**
     * Leads to FragmentViewInjectorComponent, which accepts a single view type.
     */
    fun getFragmentViewInjector(): FragmentViewInjectorComponent

    fun injectTilesSubscreenFragment(target: TilesSubscreenFragment)
    fun injectHomeFragment(target: HomeFragment)
    /**
     * Eight of the fourteen fragments come from the drop_down package and its level_up and vip
     * subpackages. The rest come from the home, tiles, sweeps, slot machine and unrecognized
     * packages.
     */
    fun injectTokensStatusDropDownFragment(target: TokensStatusDropDownFragment)
    fun injectFullScreenSweepFragment(target: FullScreenSweepFragment)
    fun injectSweepstakesWallFragment(target: SweepstakesWallFragment)
    fun injectVipStatusFragment(target: VipStatusFragment)
    fun injectUserLevelDropDownFragment(target: UserLevelDropDownFragment)
    fun injectTokenAwardedFragment(target: TokenAwardedFragment)
    fun injectRewardedVideoTokenAwardFragment(target: RewardedVideoTokenAwardFragment)
    fun injectWelcomeTokensDropDownFragment(target: WelcomeTokensDropDownFragment)
    fun injectSlotMachineFragment(target: SlotMachineFragment)
    fun injectUserLevelUpDropDownFragment(target: UserLevelUpDropDownFragment)
    fun injectUnrecognizedFragment(target: UnrecognizedFragment)
    fun injectRewardsDropDownFragment(target: RewardsDropDownFragment)

}
