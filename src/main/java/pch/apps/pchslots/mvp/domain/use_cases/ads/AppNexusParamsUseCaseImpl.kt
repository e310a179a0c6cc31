/*
 * Builds the ad parameters result in four steps. It loads the app load manager and the plain
 * credentials, then requests an auth ticket for the EMH credentials. Finally it fetches the token
 * for app id 1. RxJava 1 sources are converted with RxJavaInterop so they can join the RxJava 2
 * chain.
 */
package pch.apps.pchslots.mvp.domain.use_cases.ads

import hu.akarnokd.rxjava.interop.RxJavaInterop
import android.util.Pair
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import pch.apps.pchslots.mvp.domain.services.ads.AppNexusParamsService
import pch.apps.pchslots.mvp.domain.services.services.authenticate.GetAuthTicketFunction
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchsweeps.mvp.domain.use_cases.ads.model.AppNexusParamsResult
import timber.log.Timber

public class AppNexusParamsUseCaseImpl (
        private val appDataService: AppDataService,
        private val sessionService: SessionService,
        private val appNexusParamsService: AppNexusParamsService
) : AppNexusParamsUseCase {

    /**
     * The zip continues only after both sources emit, and an error in either ends the chain. The
     * resulting pair is never read by the later steps.
     */
    override fun getAppNexusParams(): Single<AppNexusParamsResult> = Single.zip(
            RxJavaInterop.toV2Single(appDataService.getAppLoadManager(false, false).toSingle()),
            RxJavaInterop.toV2Single(sessionService.getCredentials(SessionService.CredentialsType.PLAIN)),
            BiFunction<AppLoadManager, UserCredentials, Pair<AppLoadManager, UserCredentials>> { first, second ->
                Pair(first, second)
            })
            .flatMap {
                RxJavaInterop.toV2Single(sessionService.getCredentials(SessionService.CredentialsType.EMH))
                        .flatMap(GetAuthTicketFunction("Other", sessionService))
                        .flatMap {
                            // The credentials emitted by the ticket step are ignored. An empty
                            // token list in the service fails this Single.
                            appNexusParamsService.getAppNexusToken(1)
                                    .map {
                                        Timber.d("AppNexus - Token: ${it}")
                                        // The first argument is always true. The last is false for
                                        // an empty token, so "" gives false.
                                        AppNexusParamsResult(true, it, it.isNotEmpty())
                            }
                        }
            }

}
