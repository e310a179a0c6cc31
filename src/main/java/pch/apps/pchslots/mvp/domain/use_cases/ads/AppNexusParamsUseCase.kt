/*
 * Contract for producing the ad parameters result as one asynchronous value.
 */
package pch.apps.pchslots.mvp.domain.use_cases.ads

import io.reactivex.Single
import pch.apps.pchsweeps.mvp.domain.use_cases.ads.model.AppNexusParamsResult

public interface AppNexusParamsUseCase {
    public fun getAppNexusParams(): Single<AppNexusParamsResult>
}
