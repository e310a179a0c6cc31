/*
 * Keeps the session in AppPref and calls the account service through MidTierTwoWSRx2. Each local
 * getter and setter wraps its preference access in Single.fromCallable or Completable.fromAction,
 * so nothing is read or written until subscription, and the subscriber chooses the thread. Remote
 * calls go through post, which builds the headers, and their answers become models through parse,
 * parseToken or parseSession, which throw the app's Rx exceptions into the stream. post sends the
 * token that saveAccessToken stored, so calls made before one is saved go out without an
 * Authorization header. Credentials move between plain, TWO_FISH-encrypted and SHA-256 forms
 * through EncryptionUtils.
 */
package pch.apps.pchslots.persistence.dao.authenticate

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.ResponseBody

import org.json.JSONObject

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.persistence.api.MidTierTwoWSRx2
import pch.apps.pchslots.persistence.cache.ExpiryGmtDataBuilder
import pch.apps.pchslots.persistence.dao.authenticate.exception.EmailVerificationException
import pch.apps.pchslots.persistence.dao.authenticate.exception.IPBlockedUserException
import pch.apps.pchslots.persistence.dao.authenticate.exception.RxSessionException
import pch.apps.pchslots.persistence.dao.authenticate.model.ASAuthToken
import pch.apps.pchslots.persistence.dao.authenticate.model.MandatePasswordData
import pch.apps.pchslots.persistence.dao.authenticate.model.UserData
import pch.apps.pchslots.persistence.dao.authenticate.model.UserDetails
import pch.apps.pchslots.persistence.dao.authenticate.model.UserSessionResponse
import pch.apps.pchslots.persistence.dao.authenticate.model.ValidationError
import pch.apps.pchslots.persistence.dao.authenticate.model.access_token.AccessToken
import pch.apps.pchslots.persistence.dao.authenticate.model.access_token.AccessTokenResponse
import pch.apps.pchslots.persistence.dao.base.exception.RxParseException
import pch.apps.pchslots.persistence.dao.base.exception.RxRequestFailedException
import pch.apps.pchslots.persistence.dao.user_details.exception.RxInvalidUserSegments
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.utils.EncryptionUtils
import pch.apps.pchslots.utils.cons.Constants.Urls
import pch.apps.pchslots.utils.ktx.ErrorLog

import retrofit2.Response

/**
 * Account service calls (mid tier two) and the session kept in the preferences. Account calls carry
 * the app's access token as a bearer token; a rejected call's error body is read as a
 * ValidationError (blocked IP, e-mail to verify) before it fails as RxRequestFailedException.
 */
class AuthenticateDAOImpl(
    private val api: MidTierTwoWSRx2,
    private val gson: Gson,
    private val preferences: AppPref
) : AuthenticateDAO {

    /**
     * The cached user type: reads as -1 when none is cached for this gmt or it expired.
     */
    override fun getFailedAttempts(username: String): Single<Int> = Single.fromCallable {
        // An empty or missing cache reads as -1 without calling Gson.
        val cached = preferences.getUsersTypePermissions()
        val userType: ExpiryGmtDataBuilder.Data<Int>? =
            if (cached.isNullOrEmpty()) null else gson.fromJson(cached, USER_TYPE_CACHE_TYPE)
        if (userType != null && userType.isValid(username, System.currentTimeMillis())) userType.data else -1
    }

    /**
     * Caches the user type (expiresIn) of the member with this gmt (refreshToken) until tokenExpiry.
     */
    override fun saveTokenExpiry(refreshToken: String, expiresIn: Int, tokenExpiry: Long): Completable =
        Completable.fromAction {
            // This overwrites any earlier cache, so only one user type is kept at a time.
            preferences.setUsersTypePermissions(gson.toJson(ExpiryGmtDataBuilder.Data(expiresIn, refreshToken, tokenExpiry)))
        }

    override fun setRememberMe(remember: Boolean): Completable = Completable.fromAction { preferences.setRememberMe(remember) }

    /**
     * The stored auth ticket, as it was stored (callers keep it encrypted).
     */
    override fun getAuthTicket(): Single<String> = Single.fromCallable { preferences.getAuthTicket() }

    /**
     * Stores the member's auth ticket (userAccessToken) and its time span.
     */
    override fun setTokenExpiry(userAccessToken: String, tokenExpiry: Long): Completable = Completable.fromAction {
        preferences.setAuthTicket(userAccessToken)
        preferences.setAuthTicketSpan(tokenExpiry)
    }

    /**
     * Signed in means a non-empty stored ticket. deleteAuthTicket and clearSession both end it by
     * setting the ticket to null.
     */
    override fun isLoggedIn(): Single<Boolean> = Single.fromCallable { preferences.getAuthTicket().isNotEmpty() }

    /**
     * Only the ticket is cleared; unlike clearSession, this leaves the auth token, gmt and profile
     * fields in place.
     */
    override fun deleteAuthTicket(username: String): Completable = Completable.fromAction { preferences.setAuthTicket(null) }

    /**
     * A new install identifier (username) replaces the stored one: the install starts as a new user.
     */
    override fun removeUser(username: String): Completable =
        Completable.fromAction { preferences.setUniqueInstallIdentifier(username) }

    /**
     * The install identifier that the account service knows this install by; empty until one is made.
     */
    override fun getAccessCode(): Single<String> = Single.fromCallable { preferences.getUniqueInstallIdentifier() }

    /**
     * The stored account-service auth token; empty when there is none.
     */
    override fun getRefreshToken(): Single<String> = Single.fromCallable { preferences.getAuthToken() ?: "" }

    /**
     * The member's online account token (oat), which analytics report as the session.
     */
    override fun getSessionId(): Single<String> = Single.fromCallable { preferences.getOnlineAccountToken() }

    /**
     * Forgets the signed-in member; the access token and the install identifier stay.
     */
    override fun clearSession(): Completable = Completable.fromAction {
        // Besides the access token and the install identifier, the remember-me flag and the
        // advertiser-sharing flag also survive. The auth token and its expiration become empty
        // strings rather than null, which requestAuthToken reads as no token and as expiry 0.
        with(preferences) {
            setAuthTicket(null)
            setAuthToken("")
            setAuthTokenGmt(null)
            setAuthTokenExpiration("")
            setPlainGmt(null)
            setUserEmail(null)
            setUserEmailSha256(null)
            setTempEmail(null)
            setOnlineAccountToken(null)
            setUsersTypePermissions(null)
            setUserCurrentSegments(null, 0)
            setUserSubscriptions(null)
            setPchcomMailable(false)
            setUserDetailLevel(null)
            setUserDetailCurrentTokenBalance(null)
            setUserDetailAllTimeTokens(null)
            setUserFirstName(null)
            setUserLastName(null)
            setUserLastInitial(null)
            setUserTitle(null)
            setUserCity(null)
            setUserState(null)
            setUserZipCode(null)
            setUserAge(0)
            setUserBirthday(0)
            setUserBirthMonth(null)
            setFirstEverRegDate(null)
            setAddressId(0)
            setUserIsTestAccount(false)
        }
    }

    override fun getEncryptedCredential(type: AuthenticateDAO.Credential, encryption: AuthenticateDAO.EncryptionMethod): Single<String> =
        Single.fromCallable {
            when (type) {
                AuthenticateDAO.Credential.GMT -> {
                    // Only the plain gmt is stored, so every other form is computed on read:
                    // TWO_FISH encrypts it with the class key and SHA_256 hashes it to hex.
                    val gmt = preferences.getPlainGmt()
                    when {
                        // An empty gmt is returned as is for every method, so nothing is ever
                        // encrypted or hashed from an empty value.
                        gmt.isEmpty() || encryption == AuthenticateDAO.EncryptionMethod.NONE -> gmt
                        encryption == AuthenticateDAO.EncryptionMethod.TWO_FISH -> EncryptionUtils.encrypt(gmt, ENCRYPTION_KEY)
                        else -> EncryptionUtils.sha256Hex(gmt)
                    }
                }
                // storeCredential keeps the e-mail in its encrypted and hashed forms, so each
                // method here reads its own preference instead of computing one.
                AuthenticateDAO.Credential.EMAIL -> when (encryption) {
                    AuthenticateDAO.EncryptionMethod.NONE -> preferences.getUserEmailDecrypted()
                    AuthenticateDAO.EncryptionMethod.TWO_FISH -> preferences.getUserEmail()
                    AuthenticateDAO.EncryptionMethod.SHA_256 -> preferences.getUserEmailSha256()
                }
            }
        }

    /**
     * The value is given in the named encoding; the other encodings of an e-mail are derived from it.
     * A gmt given only as a SHA-256 hash cannot be stored.
     */
    override fun storeCredential(accessCode: String, password: AuthenticateDAO.Credential, encryption: AuthenticateDAO.EncryptionMethod): Completable =
        Completable.fromAction {
            // Here accessCode is the value being stored and password is the kind of credential it
            // is.
            when (password) {
                AuthenticateDAO.Credential.GMT -> when (encryption) {
                    AuthenticateDAO.EncryptionMethod.NONE -> preferences.setPlainGmt(accessCode)
                    // A TWO_FISH gmt is decrypted before it is stored, because
                    // getEncryptedCredential re-encrypts the plain gmt on read.
                    AuthenticateDAO.EncryptionMethod.TWO_FISH -> preferences.setPlainGmt(EncryptionUtils.decrypt(accessCode, ENCRYPTION_KEY))
                    AuthenticateDAO.EncryptionMethod.SHA_256 -> throw RxSessionException("A hashed gmt cannot be stored")
                }
                AuthenticateDAO.Credential.EMAIL -> when (encryption) {
                    // A plain e-mail fills both the encrypted and the hashed preferences from the
                    // one value.
                    AuthenticateDAO.EncryptionMethod.NONE -> {
                        preferences.setUserEmail(EncryptionUtils.encrypt(accessCode, ENCRYPTION_KEY))
                        preferences.setUserEmailSha256(EncryptionUtils.sha256Hex(accessCode))
                    }
                    // An encrypted e-mail is stored as given, and the hash is computed from its
                    // decrypted form, so both preferences describe the same address.
                    AuthenticateDAO.EncryptionMethod.TWO_FISH -> {
                        preferences.setUserEmail(accessCode)
                        preferences.setUserEmailSha256(EncryptionUtils.sha256Hex(EncryptionUtils.decrypt(accessCode, ENCRYPTION_KEY)))
                    }
                    // A hash alone updates only the hash, and the encrypted e-mail keeps whatever
                    // was stored before.
                    AuthenticateDAO.EncryptionMethod.SHA_256 -> preferences.setUserEmailSha256(accessCode)
                }
            }
        }

    override fun setTempEmail(email: String): Completable = Completable.fromAction { preferences.setTempEmail(email) }

    override fun getTempEmail(): Single<String> = Single.fromCallable { preferences.getTempEmail() }

    override fun saveUserData(userData: UserData): Completable = Completable.fromAction {
        // Only the profile fields of UserData are written. The e-mail, tokens and zip code are
        // stored by other methods and are left unchanged.
        with(preferences) {
            setUserFirstName(userData.firstName)
            setUserLastName(userData.lastName)
            setUserLastInitial(userData.lastInitial)
            setUserTitle(userData.title)
            setUserCity(userData.city)
            setUserState(userData.state)
            setUserAge(userData.age)
            setUserBirthday(userData.birthday)
            setUserBirthMonth(userData.birthdayMonth)
            setFirstEverRegDate(userData.firstEverRegDate)
            // A missing address id is stored as 0, the same value clearSession uses.
            setAddressId(userData.addressId ?: 0)
            setUserIsTestAccount(userData.isTestAccount)
            setSendUserDataToAdvertisers(userData.isSendUserDataToAdvertisers)
        }
    }

    override fun getUserData(): Single<UserData> = Single.fromCallable<UserData> {
        // The returned object reads the preferences on every getter call rather than copying them,
        // so later changes to the stored data show through it.
        object : UserData {
            override fun getFirstName() = preferences.getUserFirstName()
            override fun getLastName() = preferences.getUserLastName()
            override fun getFirstEverRegDate() = preferences.getFirstEverRegDate()
            override fun getState() = preferences.getUserState()
            override fun getCity() = preferences.getUserCity()
            override fun getTitle() = preferences.getUserTitle()
            override fun getAge() = preferences.getUserAge()
            override fun getBirthday() = preferences.getUserBirthday()
            override fun getBirthdayMonth() = preferences.getUserBirthMonth()
            override fun getLastInitial() = preferences.getUserLastInitial()
            override fun isTestAccount() = preferences.isUserTestAccount()
            override fun getAddressId(): Int? = preferences.getAddressId()
            override fun isSendUserDataToAdvertisers() = preferences.isSendUserDataToAdvertisers()
        }
    }

    /**
     * The access token stored by saveAccessToken (empty token when none).
     */
    override fun fetchAccessToken(): Single<AccessToken> = Single.fromCallable<AccessToken> {
        // AccessTokenResponse is filled in place from the three stored values. After
        // deleteAccessToken the time reads -1 and the life span 0.
        AccessTokenResponse().apply {
            token = preferences.getAccessToken()
            timeStamp = preferences.getAccessTokenTime()
            lifeSpan = preferences.getAccessTokenLifaSpan()
        }
    }

    override fun saveAccessToken(accessToken: AccessToken): Completable = Completable.fromAction {
        preferences.setAccessToken(accessToken.getToken())
        // -1 marks a token with no time stamp of its own, and such a token gets the save time
        // instead. For example, a token stamped 5000 is stored as 5000, while one stamped -1 is
        // stored with the current time in milliseconds.
        preferences.setAccessTokenTime(if (accessToken.getTimeStamp() == -1L) System.currentTimeMillis() else accessToken.getTimeStamp())
        preferences.setAccessTokenLifaSpan(accessToken.getLifeSpan())
    }

    override fun deleteAccessToken(username: String): Completable = Completable.fromAction {
        preferences.setAccessToken(null)
        // These are reset to -1 and 0, the values that mean no token time and no life span.
        preferences.setAccessTokenTime(-1L)
        preferences.setAccessTokenLifaSpan(0)
    }

    /**
     * Requests a new access token of the app (client credentials); it is stamped with the time it
     * arrived.
     */
    override fun getAccessToken(): Single<AccessToken> {
        val url = Urls.MID_TIER_TWO_BASE_URL + "auth/accesstoken"
        // This is sent through postMidTierTwoForm rather than post, so neither the bearer header
        // nor the tag header is added.
        return api.postMidTierTwoForm(url, hashMapOf("grant_type" to "client_credentials"))
            .map<AccessToken> { response ->
                if (response.code() != 200) {
                    // Only status 200 counts. Any other status, including other 2xx codes, fails
                    // with the error body that was read.
                    throw RxRequestFailedException(ErrorLog.readErrorBody(response))
                }
                // The time stamp is the arrival time on this device and replaces whatever the body
                // carried.
                parse(response, AccessTokenResponse::class.java).apply { timeStamp = System.currentTimeMillis() }
            }
    }

    override fun login(username: String, password: String): Single<UserSessionResponse> {
        val url = Urls.MID_TIER_TWO_BASE_URL + "auth/login"
        // RememberMe is the stored flag sent as the string true or false, so setRememberMe must
        // run before login for a change to take effect.
        val body = hashMapOf("Em" to username, "Password" to password, "RememberMe" to preferences.isRememberMe().toString())
        return post(url, body, "LOG_IN").map { parseSession(it, username) }
    }

    /**
     * An account-service auth token for the member (or, with no credentials, the guest) of this
     * install; authTicket is the install identifier.
     */
    override fun authenticate(userCredentials: UserCredentials?, authTicket: String): Single<ASAuthToken> {
        val url = Urls.MID_TIER_TWO_BASE_URL + "auth/astoken"
        // Null credentials send empty strings for Emh and Gmt.
        val body = hashMapOf("Emh" to (userCredentials?.email ?: ""), "Gmt" to (userCredentials?.gmt ?: ""), "InstallId" to authTicket)
        return post(url, body, "AUTH_USER_CREDENTIALS").map { parseToken(it) }
    }

    /**
     * Trades a user name and password (a guest's install identifier and its first token) for a
     * signed-in auth token.
     */
    override fun loginForToken(email: String, userPassword: String): Single<ASAuthToken> {
        val url = Urls.MID_TIER_TWO_BASE_URL + "auth/astoken/login"
        // This call passes no tag, so no response-saving header is added even when saving is
        // turned on.
        return post(url, hashMapOf("Username" to email, "Password" to userPassword)).map { parseToken(it) }
    }

    override fun saveAuthToken(userCredentials: UserCredentials?, authToken: ASAuthToken): Completable = Completable.fromAction {
        // A null token, gmt or expiration is stored as an empty string. requestAuthToken treats an
        // empty token as none and an unparsable expiration as 0, which has already expired.
        preferences.setAuthToken(authToken.token ?: "")
        preferences.setAuthTokenGmt(userCredentials?.gmt ?: "")
        preferences.setAuthTokenExpiration(authToken.expiration ?: "")
    }

    /**
     * The stored auth token when it was saved for these credentials and has not expired (expiration
     * in epoch milliseconds); RxSessionException otherwise.
     */
    override fun requestAuthToken(userCredentials: UserCredentials): Single<ASAuthToken> = Single.fromCallable {
        val token = preferences.getAuthToken()
        // For example, a stored expiration of 5000 is valid until the clock passes 5000 ms. An
        // empty or non-numeric expiration reads as 0 and always fails the check.
        val expiration = preferences.getAuthTokenExpiration()?.toLongOrNull() ?: 0L
        // The gmt must match exactly, so a token saved under one gmt is refused for any other,
        // including the empty gmt stored for null credentials.
        if (token.isNullOrEmpty() || preferences.getAuthTokenGmt() != userCredentials.gmt || expiration <= System.currentTimeMillis()) {
            throw RxSessionException("No valid auth token stored")
        }
        ASAuthToken().apply {
            this.token = token
            // The expiration is written back from the parsed number, so it reads as plain digits.
            this.expiration = expiration.toString()
        }
    }

    /**
     * The member's details; the zip code is kept for ad targeting.
     */
    override fun fetchUserDetails(credentials: UserCredentials, authTicket: String?): Single<UserDetails> {
        val url = Urls.MID_TIER_TWO_BASE_URL + "member/details"
        val body = hashMapOf("Emh" to credentials.email, "Gmt" to credentials.gmt)
        // AuthTicket is sent only when it is given; a null ticket leaves the key out of the body.
        authTicket?.let { body["AuthTicket"] = it }
        return post(url, body, "AUTH_USER_CREDENTIALS").map { response ->
            if (response.code() != 200) {
                throw RxRequestFailedException(ErrorLog.readErrorBody(response))
            }
            // The zip code is written to the preferences as a side effect of the parse, and only
            // when the response carries one.
            parse(response, UserDetails::class.java).also { details ->
                details.memberDetailResponse?.zipCode?.let { preferences.setUserZipCode(it) }
            }
        }
    }

    override fun registerSession(firstName: String, lastName: String, email: String, url: String): Single<UserSessionResponse> {
        val endpoint = Urls.MID_TIER_TWO_BASE_URL + "registration/session"
        val body = hashMapOf("FirstName" to firstName, "LastName" to lastName, "Em" to email, "Url" to url)
        // The e-mail is passed to parseSession so that an e-mail-verification error carries this
        // address.
        return post(endpoint, body).map { parseSession(it, email) }
    }

    /**
     * Asks for the password-reset e-mail; url is the page the e-mail links to.
     */
    override fun forgotPassword(email: String, url: String): Single<UserSessionResponse> {
        val endpoint = Urls.MID_TIER_TWO_BASE_URL + "password/forgot"
        return post(endpoint, hashMapOf("Em" to email, "Url" to url)).map { parseSession(it, email) }
    }

    /**
     * Asks for the e-mail that lets a member (authTicket: the member's e-mail) set a password.
     */
    override fun mandatePassword(authTicket: String, url: String): Single<MandatePasswordData> {
        val endpoint = Urls.MID_TIER_TWO_BASE_URL + "password/mandate"
        return post(endpoint, hashMapOf("Em" to authTicket, "Url" to url)).map { response ->
            if (!response.isSuccessful) {
                throw RxRequestFailedException(ErrorLog.readErrorBody(response))
            }
            parse(response, MandatePasswordData::class.java)
        }
    }

    override fun validateMandatePasswordAccessCode(email: String, accessCode: String): Single<Response<ResponseBody>> {
        val endpoint = Urls.MID_TIER_TWO_BASE_URL + "password/mandate/validate"
        // The raw response is returned, so the caller must judge the status and read the body
        // itself.
        return post(endpoint, hashMapOf("Em" to email, "AccessCode" to accessCode))
    }

    /**
     * Sets the password and sends the member the e-mail that links to link.
     */
    override fun setPassword(authTicket: String, password: String, confirmPassword: String, link: String, currentPassword: String): Single<UserSessionResponse> {
        val endpoint = Urls.MID_TIER_TWO_BASE_URL + "password/set"
        val body = hashMapOf("AuthTicket" to authTicket, "Password" to password, "ConfirmPassword" to confirmPassword,
            "Url" to link, "CurrentPassword" to currentPassword)
        // parseSession gets no e-mail here, so an e-mail-verification error from this call carries
        // an empty address.
        return post(endpoint, body).map { parseSession(it, null) }
    }

    override fun setPasswordNoEmail(authTicket: String, password: String, confirmPassword: String, currentPassword: String): Single<UserSessionResponse> {
        val endpoint = Urls.MID_TIER_TWO_BASE_URL + "password/setnoemail"
        val body = hashMapOf("AuthTicket" to authTicket, "Password" to password, "ConfirmPassword" to confirmPassword,
            "CurrentPassword" to currentPassword)
        return post(endpoint, body).map { parseSession(it, null) }
    }

    override fun getUserSegments(credentials: UserCredentials): Single<List<String>> {
        val url = Urls.BASE_URL + "user/segments"
        // Unlike the other account calls this one goes to BASE_URL, and its failures come out as
        // RxInvalidUserSegments rather than RxRequestFailedException.
        return post(url, hashMapOf("Emh" to credentials.email, "Gmt" to credentials.gmt), "SEGMENTATION").map { response ->
            if (response.code() != 200) {
                throw RxInvalidUserSegments(ErrorLog.readErrorBody(response))
            }
            try {
                // The body is read once as UTF-8 and must hold a segments array. A missing key,
                // bad JSON or a null body is logged and rethrown as RxInvalidUserSegments.
                val segments = JSONObject(String(response.body()!!.bytes(), Charsets.UTF_8)).getJSONArray("segments")
                // The JSON array is copied into a list in the same order; for example, ["a","b"]
                // gives a list of size 2.
                List(segments.length()) { segments.getString(it) }
            } catch (e: Exception) {
                ErrorLog.logError(preferences, "${TAG}: Error parsing $url response", e)
                throw RxInvalidUserSegments(e)
            }
        }
    }

    override fun contentPassthrough(credentials: UserCredentials): Completable {
        // This call uses Urls.midtierUrl, a different base from the other account calls.
        val url = Urls.midtierUrl + "content/passthrough"
        return post(url, hashMapOf("Emh" to credentials.email, "Gmt" to credentials.gmt), "PASSTHROUGH")
            .flatMapCompletable { response ->
                if (response.isSuccessful) Completable.complete()
                else Completable.error(RxRequestFailedException(ErrorLog.readErrorBody(response)))
            }
    }

    override fun logOut(authTicket: String): Completable {
        val url = Urls.MID_TIER_TWO_BASE_URL + "auth/logout"
        // The stored session is not touched here; clearSession clears it separately.
        return post(url, hashMapOf("AuthTicket" to authTicket))
            .flatMapCompletable { response ->
                if (response.isSuccessful) Completable.complete()
                else Completable.error(RxRequestFailedException(ErrorLog.readErrorBody(response)))
            }
    }

    private fun post(url: String, body: Map<String, String>, tag: String? = null): Single<Response<ResponseBody>> {
        val headers = HashMap<String, String>()
        val accessToken = preferences.getAccessToken()
        // With no stored access token the request goes out without an Authorization header, for
        // example before saveAccessToken has run.
        if (accessToken.isNotEmpty()) {
            headers["Authorization"] = "Bearer $accessToken"
        }
        // The tag header is added only when the call names a tag and saving server responses is
        // turned on.
        if (tag != null && preferences.getSaveServerResponses()) {
            headers["PARAM_NAME"] = tag
        }
        return api.postMidTierTwoRequestWithHeaders(url, body, headers)
    }

    private fun <T> parse(response: Response<ResponseBody>, type: Class<T>): T {
        try {
            // The body stream is consumed here, so a response can be parsed only once. A null
            // body, or a null Gson result from an empty body, throws inside the try and comes out
            // as RxParseException.
            return gson.fromJson(String(response.body()!!.bytes(), Charsets.UTF_8), type)!!
        } catch (e: Exception) {
            // The log entry names the request URL and the target type.
            ErrorLog.logError(preferences, "${TAG}: Error parsing ${response.raw().request().url()} response to ${type.simpleName}", e)
            throw RxParseException(e)
        }
    }

    private fun parseToken(response: Response<ResponseBody>): ASAuthToken {
        // parseToken accepts only status 200, while parseSession accepts any 2xx.
        if (response.code() != 200) {
            throw RxRequestFailedException(ErrorLog.readErrorBody(response))
        }
        return parse(response, ASAuthToken::class.java)
    }

    /**
     * A 2xx answer is the session; otherwise a blocked IP or an e-mail to verify raise their own
     * exceptions and anything else RxRequestFailedException with the error body.
     */
    private fun parseSession(response: Response<ResponseBody>, email: String?): UserSessionResponse {
        if (response.isSuccessful) {
            return parse(response, UserSessionResponse::class.java)
        }
        val errorBody = ErrorLog.readErrorBody(response)
        // An error body that is not a ValidationError gives null, and the call then ends in
        // RxRequestFailedException.
        val validationError = try {
            gson.fromJson(errorBody, ValidationError::class.java)
        } catch (e: Exception) {
            null
        }
        when {
            // A blocked IP is checked before e-mail verification, so an error that sets both
            // fields throws IPBlockedUserException.
            !validationError?.ipBlockPSTIP.isNullOrEmpty() -> throw IPBlockedUserException()
            !validationError?.verifyEmailPSTSUP.isNullOrEmpty() -> throw EmailVerificationException(email ?: "")
            else -> throw RxRequestFailedException(errorBody)
        }
    }

    companion object {
        private val TAG = AuthenticateDAOImpl::class.java.simpleName
        private const val ENCRYPTION_KEY = "ENCRYPTION_KEY_PLACEHOLDER"
        /**
         * The type token is built once so that Gson keeps the Int type argument of Data when it
         * reads the cache.
         */
        private val USER_TYPE_CACHE_TYPE = object : TypeToken<ExpiryGmtDataBuilder.Data<Int>>() {}.type
    }
}
