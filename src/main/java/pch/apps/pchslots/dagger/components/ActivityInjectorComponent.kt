/*
 * Declares the activity-level injection surface. Each inject method takes an activity that already
 * exists and returns nothing, so anything it does lands on the passed instance. The two getters
 * open the next tiers: one for fragments and one for views hosted directly by activities.
 */
package pch.apps.pchslots.dagger.components

import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.ui.BlankLaunchingActivity
import pch.apps.pchslots.ui.MainActivity
import pch.apps.pchslots.ui.ProcessingAnimationActivity
import pch.apps.pchslots.ui.QAToolsActivity
import pch.apps.pchslots.ui.authentication.AuthenticationActivity
import pch.apps.pchslots.ui.web.appnexus.AppNexusBannerViewActivity

interface ActivityInjectorComponent: BaseComponent {
        /**
         * Leads to FragmentInjectorComponent, whose own getter reaches
         * FragmentViewInjectorComponent. This forms the chain activity, then fragment, then
         * fragment view.
         */
        fun getFragmentInjector(): FragmentInjectorComponent
        fun getActivityViewInjector(): ActivityViewInjectorComponent
        fun injectBlankLaunchingActivity(target: BlankLaunchingActivity)
        fun injectProcessingAnimationActivity(target: ProcessingAnimationActivity)
        fun injectQAToolsActivity(target: QAToolsActivity)
        fun injectAppNexusBannerViewActivity(target: AppNexusBannerViewActivity)
        fun injectMainActivity(target: MainActivity)
        fun injectAuthenticationActivity(target: AuthenticationActivity)
}
