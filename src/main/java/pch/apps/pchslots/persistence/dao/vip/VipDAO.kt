/*
 * Declares the VIP operations: reporting the alert as shown as a Completable, and reading the
 * config or only its badge as Singles, with a flag for in-memory caching.
 */
package pch.apps.pchslots.persistence.dao.vip

import io.reactivex.Completable
import io.reactivex.Single

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.persistence.dao.vip.model.VipConfig

interface VipDAO {
    fun markAlertShown(userCreds: UserCredentials): Completable
    fun getVipConfig2(useMemCache: Boolean, userCreds: UserCredentials): Single<VipConfig>
    fun getVipBadgeStatus(useMemCache: Boolean, userCreds: UserCredentials): Single<Int>
}
