/*
 * Contract that exposes the user details as an Rx Observable and takes no parameters.
 */
package pch.apps.pchslots.mvp.model.use_cases.drop_down.level

import pch.apps.pchslots.mvp.model.services.rewards.UserDetails
import rx.Observable

interface FetchLevelUseCase {

    /**
     * @return the user details
     */
    val userDetails: Observable<UserDetails>
}
