/*
 * Declares the asynchronous operations of the app's authentication layer: sign-in and sessions,
 * tickets and tokens, passwords, stored credentials and user data. Each member returns an RxJava
 * type. A Single delivers one value or an error, and a Completable signals only completion or an
 * error, so callers can chain these calls. The two nested enums choose the credential and the
 * encryption that the two credential calls work with.
 */
package pch.apps.pchslots.persistence.dao.authenticate

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.ResponseBody

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.persistence.dao.authenticate.model.ASAuthToken
import pch.apps.pchslots.persistence.dao.authenticate.model.MandatePasswordData
import pch.apps.pchslots.persistence.dao.authenticate.model.UserData
import pch.apps.pchslots.persistence.dao.authenticate.model.UserDetails
import pch.apps.pchslots.persistence.dao.authenticate.model.UserSessionResponse
import pch.apps.pchslots.persistence.dao.authenticate.model.access_token.AccessToken

import retrofit2.Response

interface AuthenticateDAO {
    fun getFailedAttempts(username: String): Single<Int>
    fun setRememberMe(remember: Boolean): Completable
    fun getAuthTicket(): Single<String>
    fun removeUser(username: String): Completable
    fun clearSession(): Completable
    fun getEncryptedCredential(type: Credential, encryption: EncryptionMethod): Single<String>
    /**
     * The second parameter, named password, takes a Credential enum value, not a text value.
     */
    fun storeCredential(accessCode: String, password: Credential, encryption: EncryptionMethod): Completable
    fun login(username: String, password: String): Single<UserSessionResponse>
    fun isLoggedIn(): Single<Boolean>
    fun fetchAccessToken(): Single<AccessToken>
    fun deleteAuthTicket(username: String): Completable
    fun getSessionId(): Single<String>
    fun saveUserData(userData: UserData): Completable
    fun deleteAccessToken(username: String): Completable
    fun setPasswordNoEmail(authTicket: String, password: String, confirmPassword: String, currentPassword: String): Single<UserSessionResponse>
    fun setTempEmail(email: String): Completable
    /**
     * Unlike the other calls, this returns the raw Retrofit Response. The caller must check
     * isSuccessful and read the body itself.
     */
    fun validateMandatePasswordAccessCode(email: String, accessCode: String): Single<Response<ResponseBody>>
    fun getRefreshToken(): Single<String>
    fun mandatePassword(authTicket: String, url: String): Single<MandatePasswordData>
    fun setPassword(authTicket: String, password: String, confirmPassword: String, link: String, currentPassword: String): Single<UserSessionResponse>
    /**
     * authTicket is nullable here, so an implementation must accept a call made without a ticket.
     */
    fun fetchUserDetails(credentials: UserCredentials, authTicket: String?): Single<UserDetails>
    fun getAccessCode(): Single<String>
    /**
     * userCredentials may be null in authenticate and saveAuthToken, while requestAuthToken
     * requires it.
     */
    fun authenticate(userCredentials: UserCredentials?, authTicket: String): Single<ASAuthToken>
    fun saveAuthToken(userCredentials: UserCredentials?, authToken: ASAuthToken): Completable
    fun requestAuthToken(userCredentials: UserCredentials): Single<ASAuthToken>
    /**
     * setTokenExpiry takes an access token string, whereas saveTokenExpiry takes a refresh token
     * and an expiresIn count as well as the Long expiry.
     */
    fun setTokenExpiry(userAccessToken: String, tokenExpiry: Long): Completable
    fun registerSession(firstName: String, lastName: String, email: String, url: String): Single<UserSessionResponse>
    fun getTempEmail(): Single<String>
    fun getUserData(): Single<UserData>
    fun getAccessToken(): Single<AccessToken>
    fun loginForToken(email: String, userPassword: String): Single<ASAuthToken>
    fun forgotPassword(email: String, url: String): Single<UserSessionResponse>
    fun saveAccessToken(accessToken: AccessToken): Completable
    fun saveTokenExpiry(refreshToken: String, expiresIn: Int, tokenExpiry: Long): Completable
    /**
     * The segment codes of the member (e.g. CUSTV), as the server computes them.
     */
    fun getUserSegments(credentials: UserCredentials): Single<List<String>>
    /**
     * Hands the member's session on to the content (game) service.
     */
    fun contentPassthrough(credentials: UserCredentials): Completable
    /**
     * Ends the member's session on the server; the stored session is cleared by clearSession.
     */
    fun logOut(authTicket: String): Completable

    /**
     * The credential kinds passed to getEncryptedCredential and storeCredential.
     */
    enum class Credential {GMT, EMAIL}
    /**
     * Passed together with a Credential to those same two calls.
     */
    enum class EncryptionMethod {NONE, TWO_FISH, SHA_256}
}
