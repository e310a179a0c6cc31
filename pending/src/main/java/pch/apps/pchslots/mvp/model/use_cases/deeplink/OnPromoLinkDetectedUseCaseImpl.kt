package pch.apps.pchslots.mvp.model.use_cases.deeplink

import android.net.Uri
import pch.apps.pchslots.utils.ktx.toV2Completable
import pch.apps.pchslots.utils.ktx.toV2Single
import io.reactivex.Completable
import io.reactivex.Single
import pch.apps.pchslots.mvp.model.services.app_data.AppDataService
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxInvalidAuthentication
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.persistence.dao.cloud_variables.CloudVariablesDao
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.utils.EncryptionUtils
import timber.log.Timber

class OnPromoLinkDetectedUseCaseImpl(
    private val appPref: AppPref,
    private val cloudVariablesDao: CloudVariablesDao,
    private val sessionService: SessionService,
    private val appDataService: AppDataService,
    private val logService: LogService
) : OnPromoLinkDetectedUseCase {

    override fun execute(uri: Uri): Single<PromoDeepLinkResult> {
        val deepLink = uri.toString()

        // it's a requirement that promo-key query param will be included
        val promoKey = uri.getQueryParameter(QUERY_PARAM_PROMO_KEY) !!

        var email = uri.getQueryParameter(QUERY_PARAM_EMAIL)
        var emh = uri.getQueryParameter(QUERY_PARAM_EMH)
        if (emh.isNullOrEmpty()) {
           emh = if (email.isNullOrEmpty())
               null // login attempt needs to be done without emh
           else
               EncryptionUtils.sha256Hex(email)
        }
        var enviroment = uri.getQueryParameter(QUERY_PARAM_GMT_1)
        if (enviroment.isNullOrEmpty())
            enviroment = uri.getQueryParameter(QUERY_PARAM_GMT_2)

        val accessCode = uri.getQueryParameter(QUERY_PARAM_ACCESS_CODE)

        // check if auth credentials were passed, if so we log the user in with them
        val isAutoLoginRequired = !emh.isNullOrEmpty() && !enviroment.isNullOrEmpty()
        val autoLoginSingle =
            if (isAutoLoginRequired) {
                Timber.d("Credentials included as part of the deep link, auto-logging the user in")
                autoLogIn(emh !!, enviroment !!, promoKey)
            } else {
                sessionService.getAccessToken(false)
                    .flatMap { appDataService.getAppLoadManager(true, false).first().toSingle() }
                    .map { appLoadManager -> AutoLogInHolder(appLoadManager, hasChangedAccount = false) }
                    .toV2Single()
            }

        return autoLoginSingle
            .flatMap { autoLoginHolder ->
                sessionService.getUserTypeCached()
                    .toV2Single()
                    .flatMap { userTypePermission ->
                        trackPromoLaunched(promoKey, userTypePermission)
                            .toSingle { userTypePermission }
                    }
                    .map { userTypePermission ->
                        PromoDeepLinkResult(
                            success = true,
                            hasChangedAccount = autoLoginHolder.hasChangedAccount,
                            isAutoLoginRequired = isAutoLoginRequired,
                            promoDeepLinkDetectedHolder = PromoDeepLinkDetectedHolder(
                                deepLink = deepLink,
                                promoKey = promoKey,
                                e = enviroment,
                                baseUrl = autoLoginHolder.appLoadManager.getBaseUrl() !!,
                                promoAccessCode = accessCode,
                                userTypePermission = userTypePermission
                            ),
                            error = null
                        )
                    }
            }
            .onErrorResumeNext { throwable -> onError(throwable, promoKey, isAutoLoginRequired)}
    }

    private fun autoLogIn(emh: String, enviroment: String, promoKey: String): Single<AutoLogInHolder> {
        return sessionService.getUserTypeCached()
            .toV2Single()
            .flatMap { userType ->
                // if user is not a guest we need to log out first
                if (userType != UserTypePermission.GUEST)
                    sessionService.logOut().toV2Completable().andThen(cloudVariablesDao.clearCache()).andThen(Single.just(true))
                else
                    Single.just(false)
            }
            .flatMap { hasChangeAccount ->
                sessionService.getAccessToken(false)
                    .flatMap {
                        val userCredentials = UserCredentials(enviroment, emh)
                        sessionService.authenticateUser(userCredentials)
                    }
                    .flatMap { appDataService.getAppLoadManager(true, false).first().toSingle() }
                    .flatMap { appLoadManager ->
                        logService.onAutoLoginSuccess(promoKey)
                            .onErrorComplete { error ->
                                Timber.e(error, "error trying to log Auto Login Success")
                                true
                            }
                            .toSingle { AutoLogInHolder(appLoadManager, hasChangeAccount) }
                    }
                    .toV2Single()
            }
    }

    private fun trackPromoLaunched(promoKey: String, userTypePermission: UserTypePermission): Completable {
        val deviceId = appPref.getGAID()
        val sessionId = appPref.getUniqueInstallIdentifier()

        return logService.onPromoSystemLaunch(promoKey, deviceId, sessionId, userTypePermission.name)
            .onErrorComplete { error ->
                Timber.e(error, "error trying to log Promo System Launch")
                true
            }
            .toV2Completable()
    }

    private fun onError(throwable: Throwable, promoKey: String, isAutoLoginRequired: Boolean)
        : Single<PromoDeepLinkResult> {
        val onAutoLoginFail =
            if (throwable is RxInvalidAuthentication) {
                logService.onAutoLoginFail("Source", promoKey)
                    .onErrorComplete { error ->
                        Timber.e(error, "error trying to log Auto Login Failed")
                        true
                    }.toV2Completable()
            } else
                Completable.complete()

        return onAutoLoginFail.andThen(Single.just(
            PromoDeepLinkResult(
                success = false,
                hasChangedAccount = false,
                isAutoLoginRequired = isAutoLoginRequired,
                promoDeepLinkDetectedHolder = null,
                error = throwable
            )
        ))
    }

    data class AutoLogInHolder(
        val appLoadManager: AppLoadManager,
        val hasChangedAccount: Boolean
    )

    companion object {
        const val QUERY_PARAM_PROMO_KEY = "promo-key"
        const val QUERY_PARAM_EMAIL = "em"
        const val QUERY_PARAM_EMH = "emh"
        const val QUERY_PARAM_GMT_1 = "e"
        const val QUERY_PARAM_GMT_2 = "GMT"
        const val QUERY_PARAM_ACCESS_CODE = "AC"
    }
}
