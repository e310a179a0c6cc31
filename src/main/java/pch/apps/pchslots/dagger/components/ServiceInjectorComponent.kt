/*
 * Stands apart from the activity chain and offers one inject method for TimerService.
 */
package pch.apps.pchslots.dagger.components

import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.services.timer.TimerService

interface ServiceInjectorComponent: BaseComponent {

    fun injectTimerService(target: TimerService)

}
