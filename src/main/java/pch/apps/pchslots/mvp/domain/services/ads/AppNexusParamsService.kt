/*
 * Declares asynchronous lookup of an ad token for a numeric app id.
 */
package pch.apps.pchslots.mvp.domain.services.ads

import io.reactivex.Single

public interface AppNexusParamsService {
    public fun getAppNexusToken(appId: Int): Single<String>
}
