/*
 * Declares deferred operations that read and write per-endpoint mock flags, a save-responses flag
 * and a server flag, returning Completable or Single.
 */
package pch.apps.pchslots.persistence.dao.config_launcher

import io.reactivex.Completable
import io.reactivex.Single

interface ConfigLauncherDAO {

    fun setEndpointMockFlag(endpointId: String, mock: Boolean): Completable

    fun getEndpointMockFlags(endpointIds: List<String>): Single<List<Boolean>>

    fun setSaveResponses(save: Boolean): Completable

    val saveServerResponses: Single<Boolean>

    val serverFlag: Single<Int>
}
