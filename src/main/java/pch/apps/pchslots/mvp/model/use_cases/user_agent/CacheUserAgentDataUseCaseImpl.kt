/*
 * Caches the internal user agent, then requires a fresh access token, then caches the full user
 * agent data. The three steps run strictly in sequence. The boolean from the first step is handed
 * to the last. An RxJava 1 token call is bridged into this RxJava 2 chain.
 */
package pch.apps.pchslots.mvp.model.use_cases.user_agent

import android.text.TextUtils

import io.reactivex.Single

import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxInvalidAccessToken
import pch.apps.pchslots.mvp.model.services.user_agent.UserAgentService

import timber.log.Timber

import hu.akarnokd.rxjava.interop.RxJavaInterop

class CacheUserAgentDataUseCaseImpl(
    private val userAgentService: UserAgentService,
    private val sessionService: SessionService
) : CacheUserAgentDataUseCase {

	override fun cacheUserAgentData(internalUserAgent: String): Single<Boolean> {
		return userAgentService.cacheInternalUserAgent(internalUserAgent)
			.flatMap { internalUserAgentUpdated: Boolean ->
				RxJavaInterop.toV2Single(sessionService.getAccessToken(true))
					.flatMap { accessToken: String ->
						if (TextUtils.isEmpty(accessToken))
							// An empty token fails the whole Single with RxInvalidAccessToken, so
							// the final caching step never runs.
							throw RxInvalidAccessToken()

						Timber.tag(TAG_INIT).d("Init process phase 1: got a valid access token")

					// Passes along whether the internal user agent was updated, letting the
					// service decide what to refresh.
					userAgentService.cacheUserAgentData(internalUserAgentUpdated)
				}
			}
	}

	companion object {
        const val TAG_INIT = "SPLASH_INIT_PROCESS"
    }
}
