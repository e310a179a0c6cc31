package pch.apps.pchslots.mvp.model.services.authenticate

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.persistence.dao.authenticate.model.login.Details
import rx.Completable
import rx.Single

/**
 * Every implementation must also satisfy UserPermissionsUtil, so that contract applies to any
 * class implementing this one.
 */
interface SessionService : UserPermissionsUtil {
    enum class CredentialsType { TWO_FISH, EMH, PLAIN }

    companion object {
        /**
         * As a const val this is inlined into callers at compile time, so changing it requires
         * recompiling every user.
         */
        const val AUTHENTICATED = "AUTHENTICATED"
    }

    fun getSegments(): Single<MutableList<String>>
    fun getAccessToken(forReauthentication: Boolean): Single<String>
    fun getTempEmail(): Single<String>
    fun getUserType(): Single<UserTypePermission>
    fun getUserTypeCached() :Single<UserTypePermission>
    fun getUserFirstName(): Single<String>
    fun getUserLastName(): Single<String>
    fun getUserFullName(): Single<String>
    fun getUserInitials(): Single<String>

    fun authenticateUser(username: String): Single<String>
    fun authenticateUser(username: String, password: String, timemillisec: Long): Single<String>
    /**
     * longlife defaults to false in the interface itself; implementations inherit that default and
     * cannot change it.
     */
    fun authenticateUser(login: String, details: Details, timemillisec: Long, longlife: Boolean = false): Single<String>
    fun authenticateUser(): Single<String>
    fun authenticateUser(credentials: UserCredentials): Single<String>
    fun authenticateUserWithAuthTicket(authTicket: String): Single<String>
    fun isUserTestAccount(): Single<Boolean>
    fun isUserFullAccess(): Single<Boolean>
    /**
     * This returns io.reactivex.Single (RxJava 2), while every other member uses rx.Single (RxJava
     * 1), so callers mixing them need a bridge between the two libraries. Both parameters default
     * here, and overriding implementations cannot restate defaults, so these values are the ones
     * every caller gets.
     */
    fun getASAuthToken(userCredentials: UserCredentials? = null, longlife: Boolean=false): io.reactivex.Single<String>
    fun hasPermissionsGranted(usertype: UserTypePermission): Single<Boolean>


    fun isSessionActive(): Single<Boolean>
    fun logOut(): Completable
    fun getAuthTicket(accessTokenSingle: String): Single<String>
    fun getCredentials(type: CredentialsType): Single<UserCredentials>
    fun isSendUserDataToProvidersEnabled(): Single<Boolean>
    fun getUserMailableForPCHCOM():Single<Boolean>
    fun getMailSubscriptions():Single<String>

    fun isRegistrationRecent(): Single<Boolean>

    fun validateMandatePasswordAccessCode(password: String, email: String): Single<Boolean>

    fun setPassword(password: String, passwordConfirmation: String, email: String, accessCode: String, providedEmail: String): Single<Boolean>
    fun setPasswordNoEmail(password: String, passwordConfirmation: String, email: String, accessCode: String): Single<String>
    fun addPasswordNoEmail(password: String, email: String): Single<String>
    fun mandatePassword(authTicket: String, email: String): Single<Boolean>

    fun forgotPassword(email: String, locale: String): Completable
}
