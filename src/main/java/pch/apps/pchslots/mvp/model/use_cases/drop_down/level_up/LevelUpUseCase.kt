/*
 * Contract for fetching user details, with a flag that the implementation forwards to the rewards
 * service request.
 */
package pch.apps.pchslots.mvp.model.use_cases.drop_down.level_up

import pch.apps.pchslots.mvp.model.services.rewards.UserDetails
import rx.Observable

interface LevelUpUseCase {

    /**
     * @return the user details
     */
    fun getUserDetails(updateLevelUP: Boolean): Observable<UserDetails>
}
