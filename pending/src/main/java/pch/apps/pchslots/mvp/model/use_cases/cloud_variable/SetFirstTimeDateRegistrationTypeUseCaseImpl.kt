package pch.apps.pchslots.mvp.model.use_cases.cloud_variable

import hu.akarnokd.rxjava.interop.RxJavaInterop

import pch.apps.libraries.utils.time.MyTrueTime
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.persistence.dao.cloud_variables.CloudVariablesDao
import pch.apps.pchslots.persistence.dao.cloud_variables.exception.RxMissingCloudVariableException
import pch.apps.pchslots.utils.TimeUtils

import rx.Completable
import rx.Single

import timber.log.Timber

/**
 * Writes each first-time date only once: a stored non-empty value is never overwritten.
 */
class SetFirstTimeDateRegistrationTypeUseCaseImpl(
        private val sessionService: SessionService,
        private val myTrueTime: MyTrueTime,
        private val cloudVariablesDao: CloudVariablesDao) : SetFirstTimeDateRegistrationTypeUseCase {

    private val Day0CloudVar = "pchSlots.firstTimeUser.Day0"
    private val UFullReg_DateCloudVar = "pchSlots.firstTimeUser.UFullReg_Date"
    private val UMiniRegPlus_DateCloudVar = "pchSlots.firstTimeUser.UMiniRegPlus_Date"

    private data class UserData(val credentials: UserCredentials, val type: UserTypePermission)

    /**
     * Completes without work when no session is active.
     */
    override fun setFirstTimeDate() =
            sessionService.isSessionActive().flatMapCompletable { isSessionActive ->
                if (!isSessionActive) {
                    Completable.complete()
                } else {
                    // Credentials and cached user type are combined so both the key choice and the
                    // writes use the same user.
                    Single.zip(
                            sessionService.getCredentials(SessionService.CredentialsType.EMH),
                            sessionService.getUserTypeCached()
                    ) { userCredentials, userType -> UserData(userCredentials, userType) }
                            .flatMapCompletable { user ->
                                val key = getKey(user.type)
                                // The registration-type date is handled before the Day0 date; if
                                // the first write fails, Day0 is not set.
                                checkForValueAndSet(user, key)
                                        .andThen(shouldSetFirstTimeDay0Value(user.credentials))
                            }
                }
            }

    /**
     * Only MINI_REG_PLUS and FULL_REG_GOLD have a date variable; other types yield null and skip
     * that step.
     */
    private fun getKey(permission: UserTypePermission): String? = when (permission) {
        UserTypePermission.MINI_REG_PLUS -> UMiniRegPlus_DateCloudVar
        UserTypePermission.FULL_REG_GOLD -> UFullReg_DateCloudVar
        else -> null
    }

    /**
     * A null key completes at once. An empty cached value is treated the same as a missing one.
     */
    private fun checkForValueAndSet(user: UserData, key: String?): Completable = key?.let { k ->
        RxJavaInterop.toV1Single(cloudVariablesDao.getVariable<String>(user.credentials, k))
                // A missing cloud variable counts as not yet set.
                .onErrorReturn { ex -> if (ex is RxMissingCloudVariableException) "" else throw ex }
                .flatMapCompletable { dateString ->
                    if (dateString.isEmpty()) {
                        Timber.d("Setting date to first time: ${user.type}...")
                        // The time comes from MyTrueTime, and the pattern carries a numeric zone
                        // offset after the seconds.
                        val value = TimeUtils.formatDate(myTrueTime.currentTime, "yyyy-MM-dd'T'HH:mm:ssZ")
                        RxJavaInterop.toV1Completable(cloudVariablesDao.setVariable(user.credentials, k, value, null))
                    } else {
                        Completable.complete()
                    }
                }
    } ?: Completable.complete()

    /**
     * Sets the Day0 date for every active user, whatever the user type, if it is not already
     * stored.
     */
    private fun shouldSetFirstTimeDay0Value(userCredentials: UserCredentials): Completable =
            RxJavaInterop.toV1Single(cloudVariablesDao.getVariable<String>(userCredentials, Day0CloudVar))
                    .onErrorReturn { ex -> if (ex is RxMissingCloudVariableException) "" else throw ex }
                    .flatMapCompletable { dateString ->
                        if( dateString.isEmpty()) {
                            Timber.d("Setting date to first time Day0...")
                            val value = TimeUtils.formatDate(myTrueTime.currentTime, "yyyy-MM-dd'T'HH:mm:ssZ")
                            RxJavaInterop.toV1Completable(cloudVariablesDao.setVariable(userCredentials, Day0CloudVar, value, null))
                        } else {
                            Completable.complete()
                        }
                    }
}
