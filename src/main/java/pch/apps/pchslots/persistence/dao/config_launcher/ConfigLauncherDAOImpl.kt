/*
 * Implements those operations by wrapping each AppPref call in fromAction or fromCallable.
 * Preferences are therefore read or written only when the returned Completable or Single is
 * subscribed, and again on each new subscription.
 */
package pch.apps.pchslots.persistence.dao.config_launcher

import io.reactivex.Completable
import io.reactivex.Single
import pch.apps.pchslots.persistence.disk.app_pref.AppPref

class ConfigLauncherDAOImpl(val preferences: AppPref): ConfigLauncherDAO {

    override fun setEndpointMockFlag(endpointId: String, mock: Boolean): Completable {
        return Completable.fromAction { preferences.setAppConfigMock(endpointId, mock) }
    }

    override fun getEndpointMockFlags(endpointIds: List<String>): Single<List<Boolean>> {
        // Each id is looked up separately, so the result keeps the order and length of
        // endpointIds, duplicates included, and an empty list gives an empty result.
        return Single.fromCallable { endpointIds.map { preferences.isAppConfigMock(it) } }
    }

    override fun setSaveResponses(save: Boolean): Completable {
        return Completable.fromAction { preferences.setSaveServerResponses(save) }
    }

    /**
     * As a getter, each access builds a new Single that reads the preference at subscription time.
     */
    override val saveServerResponses: Single<Boolean>
        get() = Single.fromCallable { preferences.getSaveServerResponses() }

    override val serverFlag: Single<Int>
        get() = Single.fromCallable { preferences.getServerFlag() }

}
