/*
 * Asynchronously increments and returns a per-placement counter scoped by gmt.
 */
package pch.apps.pchslots.persistence.dao.ads

import io.reactivex.Single

interface AdsCacheCounterDAO {
    fun incrementCounter(gmt: String, placementId : String) : Single<Int>
}
