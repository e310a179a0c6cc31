/*
 * Declares a stream of UserDetails for the navigation bar.
 */
package pch.apps.pchslots.mvp.model.use_cases.nav_bar

import pch.apps.pchslots.mvp.model.services.rewards.UserDetails
import rx.Observable

interface NavBarFetchUserDetailsUseCase {
    fun userDetailsCached(): Observable<UserDetails>
}
