/*
 * Declares the level-icon tap action, which yields one NavBarLevelDetails.
 */
package pch.apps.pchslots.mvp.model.use_cases.nav_bar

import pch.apps.pchslots.mvp.model.use_cases.nav_bar.model.NavBarLevelDetails
import rx.Single

interface LevelIconClickUseCase {
    fun onClickEvent(): Single<NavBarLevelDetails>
}
