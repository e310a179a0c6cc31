/*
 * Declares app version lookups and mid-tier calls that validate an app id or load app data.
 * Network calls return RxJava Singles, and local lookups return values directly.
 */
package pch.apps.pchslots.persistence.dao.app_data

import io.reactivex.Single

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.persistence.dao.app_data.model.FullRegFormVersion
import pch.apps.pchslots.persistence.dao.app_data.model.ValidateAppId
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.AppLoadResult

interface AppDataDAO {
    fun getAppVersion(): String

    fun validateAppId(appId: String): Single<ValidateAppId>

    fun getBuildVersion(): String

    fun getClientVersion(): String

    fun getFullRegFormVersion(): FullRegFormVersion

    fun loadAppData(userCredentials: UserCredentials): Single<AppLoadResult>

    fun isABTestClientVersionPostFixEnabled(): Boolean

    fun isAlphaVersionEnabled(): Boolean

    /**
     * Stores the A/B test flag that the client version postfix check reads.
     */
    fun updateABTestStatus(status: Boolean)
}
