/*
 * Writes a server choice to app preferences lazily, because the Completable runs its action only
 * on subscription.
 */
package pch.apps.pchslots.mvp.model.use_cases.config_launcher

import io.reactivex.Completable

import pch.apps.pchslots.mvp.model.services.config_launcher.model.Server
import pch.apps.pchslots.persistence.disk.app_pref.AppPref

class SetServerUseCaseImpl constructor(
    private val mAppPref: AppPref
) : SetServerUseCase {
    override fun setServer(server: Server): Completable {
        return Completable.fromAction {
            // clearAll runs before the two writes, so it cannot undo them.
            mAppPref.clearAll()
            mAppPref.setServer(server.value)
            mAppPref.setBreakMidTier(false)
        }
    }
}
