package pch.apps.pchslots.mvp.model.services.authenticate

import android.text.TextUtils
import hu.akarnokd.rxjava.interop.RxJavaInterop
import java.util.Calendar
import java.util.concurrent.TimeUnit
import pch.apps.pchslots.mvp.domain.services.util.InstallIdentifierFunction
import pch.apps.pchslots.mvp.model.services.analytics.AnalyticsManagerEngine
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService.CredentialsType
import pch.apps.pchslots.persistence.dao.authenticate.model.UserSessionResponse
import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model.FieldCode
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxErrorOnAddPassword
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxInvalidAuthentication
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxTooShortErrorOnAddPassword
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxUnableToLogOut
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserDataImpl
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.persistence.dao.app_data.AppDataDAO
import pch.apps.pchslots.persistence.dao.authenticate.AuthenticateDAO
import pch.apps.pchslots.persistence.dao.authenticate.AuthenticateDAO.Credential
import pch.apps.pchslots.persistence.dao.authenticate.AuthenticateDAO.EncryptionMethod
import pch.apps.pchslots.persistence.dao.authenticate.model.MemberDetailResponse
import pch.apps.pchslots.persistence.dao.authenticate.model.SubscriptionStatusResponse
import pch.apps.pchslots.persistence.dao.authenticate.model.UserDetails
import pch.apps.pchslots.persistence.dao.authenticate.model.access_token.AccessToken
import pch.apps.pchslots.persistence.dao.authenticate.model.login.Details
import pch.apps.pchslots.persistence.dao.base.exception.RxRequestFailedException
import pch.apps.pchslots.persistence.dao.cloud_variables.CloudVariablesDao
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.utils.EncryptionUtils
import pch.apps.pchslots.utils.cons.TimeCons
import rx.Completable
import rx.Single
import timber.log.Timber

/**
 * The member's session: the app's access token, the stored credentials (gmt and e-mail, the
 * e-mail also as its SHA-256 hex, EMH), the auth ticket, the member's details and cached user
 * type, all kept through the AuthenticateDAO; each sign-in also hands the member's data to
 * analytics.
 */
class SessionServiceImpl(
    val mAuthenticateDAO: AuthenticateDAO,
    val mAppPref: AppPref,
    val mAnalyticsManagerEngine: AnalyticsManagerEngine,
    val mAppDataDao: AppDataDAO,
    val mCloudVariablesDao: CloudVariablesDao
) : SessionService {

    /**
     * The member's segments, fetched anew and kept until the reference zone's next midnight;
     * none without credentials.
     */
    val userSegments: Single<List<String>>
        get() = getCredentials(CredentialsType.EMH).flatMap { credentials ->
            if (credentials.areEmpty) {
                // Without credentials no request is made, and the cached segments and their expiry
                // stay as they were.
                Single.just(emptyList())
            } else {
                // Segments are stored joined by SEGMENT_SEPARATOR, so one that itself holds a
                // comma comes back from the cache split in two.
                RxJavaInterop.toV1Single(mAuthenticateDAO.getUserSegments(credentials))
                        .doOnSuccess { mAppPref.setUserCurrentSegments(it.joinToString(SEGMENT_SEPARATOR), nextMidnight()) }
            }
        }

    /**
     * Hands the member's session on to the content service; true once it has it.
     */
    val contentPassthrough: Single<Boolean>
        get() = getCredentials(CredentialsType.EMH).flatMap { credentials ->
            RxJavaInterop.toV1Completable(mAuthenticateDAO.contentPassthrough(credentials)).toSingle { true }
        }

    /**
     * The cache serves only when non-empty and before its expiry; a stored "a,b" comes back as [a,
     * b]. An empty stored list is fetched again every time.
     */
    override fun getSegments(): Single<MutableList<String>> = Single.defer {
        val cached = mAppPref.getUserCurrentSegments()
        if (cached.isNotEmpty() && System.currentTimeMillis() < mAppPref.getUserCurrentSegmentsExpirationDate()) {
            Single.just(cached.split(SEGMENT_SEPARATOR).toMutableList())
        } else {
            userSegments.map { it.toMutableList() }
        }
    }

    override fun getAccessToken(forReauthentication: Boolean): Single<String> =
            RxJavaInterop.toV1Single(mAuthenticateDAO.fetchAccessToken())
                    .flatMap(AccessTokenCheckFunc(this, forReauthentication))

    /**
     * A stored token serves until its life span (seconds from the time it was stamped) is over,
     * unless a new one is asked for.
     */
    fun isAccessTokenStillValid(forceReNew: Boolean, accessToken: AccessToken): Boolean {
        // An empty token or a negative time stamp counts as no token at all.
        if (forceReNew || TextUtils.isEmpty(accessToken.getToken()) || accessToken.getTimeStamp() < 0) {
            return false
        }
        // Example: stamped at 1,000,000 ms with a life span of 3600 s, the token expires at
        // 1,000,000 + 3,600,000 = 4,600,000 ms.
        val expiresAt = accessToken.getTimeStamp() + TimeUnit.SECONDS.toMillis(accessToken.getLifeSpan().toLong())
        // Strictly before: at the exact expiry instant the token is already stale.
        return System.currentTimeMillis() < expiresAt
    }

    override fun getTempEmail(): Single<String> = RxJavaInterop.toV1Single(mAuthenticateDAO.getTempEmail())

    override fun getUserType(): Single<UserTypePermission> =
            getCredentials(CredentialsType.EMH).flatMap(UserTypeLookup(this))

    override fun getUserTypeCached(): Single<UserTypePermission> =
            getCredentials(CredentialsType.EMH).flatMap(UserTypeCacheLookup(this))

    /**
     * The registration level the server gives the member; without one the type known before
     * stands, and a member of no known type is a guest.
     */
    fun getUserType(memberDetailResponse: MemberDetailResponse?, oldUserType: UserTypePermission?): UserTypePermission =
            UserTypePermission.fromAction(memberDetailResponse?.regLevel) ?: oldUserType ?: UserTypePermission.GUEST

    /**
     * Until when a user type stays cached: a full (gold) registration never changes, any other
     * type is asked again after an hour.
     */
    fun getUserTypeExpirationInMills(userType: UserTypePermission): Long =
            if (userType == UserTypePermission.FULL_REG_GOLD) -1L
            else System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1)

    override fun getUserFirstName(): Single<String> =
            RxJavaInterop.toV1Single(mAuthenticateDAO.getUserData().map(FirstNameSelector))

    /**
     * A member without a last name gets an empty string rather than an error.
     */
    override fun getUserLastName(): Single<String> =
            RxJavaInterop.toV1Single(mAuthenticateDAO.getUserData()).map { UserLastNameMapper.call(it) ?: "" }

    override fun getUserFullName(): Single<String> =
            RxJavaInterop.toV1Single(mAuthenticateDAO.getUserData()).map(FullNameSelector)

    override fun getUserInitials(): Single<String> =
            RxJavaInterop.toV1Single(mAuthenticateDAO.getUserData()).map(UserInitialsMapper)

    /**
     * Signs in with the encrypted single sign-on ticket an install campaign carries.
     */
    override fun authenticateUser(username: String): Single<String> =
            authenticateUserWithAuthTicket(EncryptionUtils.decrypt(username, ENCRYPTION_KEY))

    /**
     * The e-mail is stored only after the server accepts the login; timemillisec becomes the time
     * allowed for the variable refresh.
     */
    override fun authenticateUser(username: String, password: String, timemillisec: Long): Single<String> =
            RxJavaInterop.toV1Single(mAuthenticateDAO.login(username, password))
                    // The server refused the e-mail and password
                    .onErrorResumeNext { Single.error(if (it is RxRequestFailedException) RxInvalidAuthentication() else it) }
                    .flatMap { response ->
                        RxJavaInterop.toV1Completable(mAuthenticateDAO.storeCredential(username, Credential.EMAIL, EncryptionMethod.NONE))
                                .andThen(authenticateUser(AuthTicketExtractor.call(response), response.details, timemillisec))
                    }

    /**
     * Starts the session of the member the details describe: their credentials, auth ticket,
     * data and user type are stored, analytics are told, the A/B variables are refreshed within
     * leanTimeOutMillis, and the member's account-service token is emitted.
     */
    override fun authenticateUser(authTicket: String, memberDetailResponse: Details, leanTimeOutMillis: Long, longlife: Boolean): Single<String> {
        // Without a status or member details, no credentials or member data are written, but the
        // session still goes on to the token.
        val status = memberDetailResponse.memberDetailStatusResponse
        val member = status?.memberDetailResponse
        // A null list of registration statuses, or one with no entry whose isNewUser is true,
        // counts as a returning member.
        val isNewUser = status?.registrationStatusResponses?.any { it.isNewUser == true } ?: false
        // Order matters: credentials are stored before saveMember, which reads the stored gmt, and
        // before userSegments and the analytics steps, which read the stored EMH credentials.
        return storeMemberCredentials(member)
                .andThen(processAuthTicket(authTicket))
                .andThen(saveMember(member, status?.subscriptionStatusResponses))
                .andThen(userSegments)
                .flatMapCompletable { setAnalyticsUserData(it, isNewUser) }
                .andThen(setAppsFlyerUserData())
                .andThen(refreshVariables(leanTimeOutMillis))
                .andThen(getCredentials(CredentialsType.EMH))
                .flatMap { RxJavaInterop.toV1Single(getASAuthToken(if (it.areGuestCredentials) null else it, longlife)) }
    }

    /**
     * Signs in again with the stored session: the member's details are fetched anew, or, with
     * none, analytics are told of a guest.
     */
    override fun authenticateUser(): Single<String> =
            RxJavaInterop.toV1Single(mAuthenticateDAO.isLoggedIn()).flatMap(AuthenticateUserFunc(this))

    /**
     * Signs in the member these credentials (gmt and EMH) name.
     */
    override fun authenticateUser(credentials: UserCredentials): Single<String> =
            RxJavaInterop.toV1Completable(mAuthenticateDAO.storeCredential(credentials.gmt, Credential.GMT, EncryptionMethod.NONE))
                    .andThen(RxJavaInterop.toV1Completable(mAuthenticateDAO.storeCredential(credentials.email, Credential.EMAIL, EncryptionMethod.SHA_256)))
                    .andThen(AuthenticateUserFunc(this).call(true).map { it })

    /**
     * The ticket is stored before the details are fetched, and the details are asked for with
     * empty credentials, so the ticket alone names the member.
     */
    override fun authenticateUserWithAuthTicket(authTicket: String): Single<String> =
            processAuthTicket(authTicket)
                    .andThen(RxJavaInterop.toV1Single(mAuthenticateDAO.fetchUserDetails(UserCredentials("", ""), authTicket)))
                    .flatMap { details -> storeMemberCredentials(details.memberDetailResponse).toSingle { details } }
                    .flatMapCompletable { details ->
                        val isNewUser = details.registrationStatusResponses?.any { it.isNewUser == true } ?: false
                        // This runs after storeMemberCredentials, so the user type is kept under
                        // the member's new gmt.
                        saveMember(details.memberDetailResponse, details.subscriptionStatusResponses)
                                .andThen(userSegments)
                                .flatMapCompletable { setAnalyticsUserData(it, isNewUser) }
                    }
                    .andThen(setAppsFlyerUserData())
                    .andThen(contentPassthrough)
                    .map(AuthenticatedMapper)

    override fun isUserTestAccount(): Single<Boolean> =
            RxJavaInterop.toV1Single(mAuthenticateDAO.getUserData()).map(TestAccountCheck)

    override fun isUserFullAccess(): Single<Boolean> = getUserTypeCached().map { doesUserHaveFullAccess(it) }

    /**
     * The account-service token of the member (or, with no credentials, of this install's guest):
     * the stored one while it is valid, else a new one.
     */
    override fun getASAuthToken(userCredentials: UserCredentials?, longlife: Boolean): io.reactivex.Single<String> =
            mAuthenticateDAO.setRememberMe(longlife)
                    .andThen(mAuthenticateDAO.requestAuthToken(userCredentials ?: UserCredentials("", "")))
                    .map { it.token }
                    .onErrorResumeNext {
                        // Any failure of setting remember-me or of the token request falls to this
                        // access-code path; a failure there is emitted.
                        mAuthenticateDAO.getAccessCode()
                                .flatMap(InstallIdentifierFunction(mAuthenticateDAO))
                                .flatMap(UuidToAuthTokenFunc(this, userCredentials))
                    }

    override fun hasPermissionsGranted(usertype: UserTypePermission): Single<Boolean> =
            getUserTypeCached().map(PermissionGrantedCheck(usertype))

    override fun isSessionActive(): Single<Boolean> =
            Single.zip(RxJavaInterop.toV1Single(mAuthenticateDAO.isLoggedIn()), getUserTypeCached(), SessionActiveCheck)

    /**
     * Ends the session on the server, then forgets it here; analytics go back to a guest. A
     * failed server call keeps the session (RxUnableToLogOut).
     */
    override fun logOut(): Completable =
            RxJavaInterop.toV1Single(mAuthenticateDAO.getAuthTicket())
                    .map { if (it.isEmpty()) it else DecryptAuthTicketFunc.call(it) }
                    .flatMapCompletable { authTicket ->
                        if (authTicket.isEmpty()) {
                            // With no stored ticket there is nothing to end on the server, but the
                            // local session is still cleared.
                            Completable.complete()
                        } else {
                            // A failed server call stops the chain here, so clearSession and the
                            // analytics reset never run.
                            RxJavaInterop.toV1Completable(mAuthenticateDAO.logOut(authTicket))
                                    .onErrorResumeNext { Completable.error(RxUnableToLogOut(it.message, it)) }
                        }
                    }
                    .andThen(RxJavaInterop.toV1Completable(mAuthenticateDAO.clearSession()))
                    .andThen(mAnalyticsManagerEngine.deleteAnalyticsSessionData())
                    .andThen(setAnalyticsUserData(null))
                    .andThen(setAppsFlyerUserData())

    /**
     * An auth ticket for the signed-in member, had by signing in again with this password.
     */
    override fun getAuthTicket(accessTokenSingle: String): Single<String> =
            getCredentials(CredentialsType.PLAIN)
                    .flatMap { RxJavaInterop.toV1Single(mAuthenticateDAO.login(it.email, accessTokenSingle)) }
                    .map(AuthTicketExtractor)

    /**
     * All three read the same two stored values; only the encryption asked for differs: EMH hashes
     * the e-mail alone, TWO_FISH applies to both.
     */
    override fun getCredentials(type: CredentialsType): Single<UserCredentials> = when (type) {
        CredentialsType.PLAIN -> Single.zip(credential(Credential.GMT, EncryptionMethod.NONE),
                credential(Credential.EMAIL, EncryptionMethod.NONE), CredentialsFromGmtAndEmail1)
        CredentialsType.EMH -> Single.zip(credential(Credential.GMT, EncryptionMethod.NONE),
                credential(Credential.EMAIL, EncryptionMethod.SHA_256), CredentialsFromGmtAndEmail2)
        CredentialsType.TWO_FISH -> Single.zip(credential(Credential.GMT, EncryptionMethod.TWO_FISH),
                credential(Credential.EMAIL, EncryptionMethod.TWO_FISH), CredentialsFromGmtAndEmail4)
    }

    /**
     * Read from preferences when subscribed to, not when the Single is built.
     */
    override fun isSendUserDataToProvidersEnabled(): Single<Boolean> =
            Single.fromCallable { mAppPref.isSendUserDataToAdvertisers() }

    override fun getUserMailableForPCHCOM(): Single<Boolean> = Single.fromCallable { mAppPref.isPchcomMailable() }

    override fun getMailSubscriptions(): Single<String> = Single.fromCallable { mAppPref.getUserSubscriptions() }

    override fun isRegistrationRecent(): Single<Boolean> =
            RxJavaInterop.toV1Single(mAuthenticateDAO.getUserData()).map { it.firstEverRegDate }.map(RegistrationRecentCheck)

    /**
     * password is the access code of the mandate-password e-mail.
     */
    override fun validateMandatePasswordAccessCode(password: String, email: String): Single<Boolean> =
            RxJavaInterop.toV1Single(mAuthenticateDAO.validateMandatePasswordAccessCode(email, password))
                    .map(ValidateMandateResponseFunc)

    /**
     * Sets the password of the member whose reset e-mail carried accessCode; the e-mail telling
     * them of it links to email's sign-in page (providedEmail is their current password, if any).
     */
    override fun setPassword(password: String, passwordConfirmation: String, email: String, accessCode: String, providedEmail: String): Single<Boolean> =
            RxJavaInterop.toV1Single(mAuthenticateDAO.setPassword(accessCode, password, passwordConfirmation, email, providedEmail))
                    .map(AuthTicketExtractor)
                    .map(SetPasswordTrueFunc)

    /**
     * Sets a new password from a reset link, which names the member (gmt) and carries the access
     * code that stands for their auth ticket; emits the member's new auth ticket.
     */
    override fun setPasswordNoEmail(gmt: String, accessCode: String, password: String, passwordConfirmation: String): Single<String> =
            RxJavaInterop.toV1Single(mAuthenticateDAO.setPasswordNoEmail(accessCode, password, passwordConfirmation, ""))
                    .map(::passwordTicket)

    /**
     * Gives the signed-in member without a password (silver) one; emits their new auth ticket.
     */
    override fun addPasswordNoEmail(password: String, passwordConfirmation: String): Single<String> =
            RxJavaInterop.toV1Single(mAuthenticateDAO.getAuthTicket())
                    .flatMap { if (it.isEmpty()) sessionTicket() else Single.just(DecryptAuthTicketFunc.call(it)) }
                    .flatMap { RxJavaInterop.toV1Single(mAuthenticateDAO.setPasswordNoEmail(it, password, passwordConfirmation, "")) }
                    .map(::passwordTicket)

    /**
     * The auth ticket of a session for the signed-in member's name and e-mail; a member without a
     * password who came in by credentials alone (a promo link) has none stored.
     */
    private fun sessionTicket(): Single<String> =
            RxJavaInterop.toV1Single(mAuthenticateDAO.getUserData()).flatMap { user ->
                getCredentials(CredentialsType.PLAIN).flatMap {
                    // A new session is registered under the stored name and plain e-mail; an
                    // answer without a ticket fails with RxErrorOnAddPassword.
                    RxJavaInterop.toV1Single(mAuthenticateDAO.registerSession(user.firstName, user.lastName, it.email, ""))
                }
            }.map { it.authTicket ?: throw RxErrorOnAddPassword() }

    /**
     * The auth ticket of a set-password answer; a refused password fails with
     * RxTooShortErrorOnAddPassword when the password field failed, else with RxErrorOnAddPassword.
     */
    private fun passwordTicket(response: UserSessionResponse): String = response.authTicket
            ?: throw if (response.details?.validationResponses?.fieldOrDatabaseValidationResponse?.failureFieldCodes
                            ?.contains(FieldCode.PASSWORD.code) == true) RxTooShortErrorOnAddPassword() else RxErrorOnAddPassword()

    /**
     * Sends the member (authTicket: their e-mail) the e-mail that lets them set a password.
     */
    override fun mandatePassword(authTicket: String, email: String): Single<Boolean> =
            RxJavaInterop.toV1Single(mAuthenticateDAO.mandatePassword(authTicket, email)).map(MandatePasswordCheck)

    override fun forgotPassword(email: String, locale: String): Completable =
            RxJavaInterop.toV1Single(mAuthenticateDAO.forgotPassword(email, locale))
                    .onErrorResumeNext { error ->
                        try {
                            // The handler throws the error it maps to; if it returns instead, the
                            // original error is passed on unchanged.
                            ForgotPasswordErrorHandler.call(error)
                            Single.error(error)
                        } catch (mapped: Throwable) {
                            Single.error(mapped)
                        }
                    }
                    .map(ForgotPasswordResponseCheck)
                    .toCompletable()

    /**
     * Reads the member's stored details (their gmt and e-mail replace the stored ones), caches
     * their user type and emits the stored auth ticket (empty when the session has none).
     */
    fun processUserDetails(userDetails: UserDetails): Single<String> =
            storeMemberCredentials(userDetails.memberDetailResponse)
                    .andThen(saveMember(userDetails.memberDetailResponse, userDetails.subscriptionStatusResponses))
                    .andThen(RxJavaInterop.toV1Single(mAuthenticateDAO.getAuthTicket()))
                    .map { if (it.isEmpty()) it else DecryptAuthTicketFunc.call(it) }

    /**
     * Keeps the member's auth ticket (encrypted); an empty one leaves the stored ticket as it is.
     */
    fun processAuthTicket(authTicket: String): Completable =
            if (authTicket.isEmpty()) Completable.complete()
            else RxJavaInterop.toV1Completable(mAuthenticateDAO.setTokenExpiry(EncryptionUtils.encrypt(authTicket, ENCRYPTION_KEY), -1L))

    fun setAnalyticsUserData(segments: List<String>?, isNewUser: Boolean = false): Completable =
            getUserTypeCached().flatMapCompletable(AnalyticsUserDataSetter(this, segments ?: emptyList(), isNewUser))

    fun setAppsFlyerUserData(): Completable = getUserTypeCached().flatMapCompletable(AppsFlyerUserDataFunc(this))

    private fun credential(type: Credential, encryption: EncryptionMethod): Single<String> =
            RxJavaInterop.toV1Single(mAuthenticateDAO.getEncryptedCredential(type, encryption))

    /**
     * The gmt and e-mail that the member's details carry replace the stored ones.
     */
    private fun storeMemberCredentials(member: MemberDetailResponse?): Completable {
        var completable = Completable.complete()
        // A null or empty value leaves the stored credential untouched, so a response lacking a
        // field never blanks it.
        if (!member?.gmt.isNullOrEmpty()) {
            completable = completable.andThen(RxJavaInterop.toV1Completable(
                    mAuthenticateDAO.storeCredential(member!!.gmt, Credential.GMT, EncryptionMethod.NONE)))
        }
        if (!member?.email.isNullOrEmpty()) {
            completable = completable.andThen(RxJavaInterop.toV1Completable(
                    mAuthenticateDAO.storeCredential(member!!.email, Credential.EMAIL, EncryptionMethod.NONE)))
        }
        // With neither a gmt nor an e-mail this completes at once.
        return completable
    }

    /**
     * Keeps the member's data, subscriptions and user type (for the stored gmt).
     */
    private fun saveMember(member: MemberDetailResponse?, subscriptions: List<SubscriptionStatusResponse>?): Completable {
        // With no member nothing is written, not even the subscriptions or the mailable flag.
        if (member == null) {
            return Completable.complete()
        }
        return Completable.fromAction {
            // Only mailable subscriptions with a code are kept; for [A mailable, B not mailable,
            // null code mailable] the stored string is "A".
            val mailable = subscriptions.orEmpty().filter { it.isMailable == true }.mapNotNull { it.subscriptionCode }
            mAppPref.setUserSubscriptions(mailable.joinToString(SEGMENT_SEPARATOR))
            // Matched ignoring case, so "pchcom" also makes the member mailable.
            mAppPref.setPchcomMailable(mailable.any { it.equals(PCHCOM_SUBSCRIPTION, ignoreCase = true) })
        }
                .andThen(RxJavaInterop.toV1Completable(mAuthenticateDAO.saveUserData(UserDataImpl(member))))
                .andThen(credential(Credential.GMT, EncryptionMethod.NONE))
                .flatMapCompletable { gmt ->
                    val userType = getUserType(member, null)
                    // getUserType gets no old type here, so a member whose details carry no known
                    // regLevel is saved as GUEST; only FULL_REG_GOLD is saved without expiry (-1).
                    RxJavaInterop.toV1Completable(mAuthenticateDAO.saveTokenExpiry(gmt, userType.value, getUserTypeExpirationInMills(userType)))
                }
    }

    private fun refreshVariables(timeout: Long): Completable =
            mAnalyticsManagerEngine.refreshLeanPlumVariables(timeout)
                    .onErrorReturn { error ->
                        Timber.w(error, "The variables were not refreshed in time")
                        // A failed or late refresh is logged and turned into false, so sign-in
                        // never fails because of the variables.
                        false
                    }
                    .toCompletable()

    private fun nextMidnight(): Long {
        val midnight = Calendar.getInstance(TimeCons.REFERENCE_TIME_ZONE)
        midnight.set(Calendar.HOUR_OF_DAY, 0)
        midnight.set(Calendar.MINUTE, 0)
        midnight.set(Calendar.SECOND, 0)
        midnight.set(Calendar.MILLISECOND, 0)
        // add rolls over month and year ends; at 23:59 the result is one minute ahead, at 00:00 a
        // full day ahead.
        midnight.add(Calendar.DAY_OF_MONTH, 1)
        return midnight.timeInMillis
    }

    companion object {
        private const val ENCRYPTION_KEY = "ENCRYPTION_KEY_PLACEHOLDER"
        /**
         * Shared by the cached segments and the stored subscriptions.
         */
        private const val SEGMENT_SEPARATOR = ","
        private const val PCHCOM_SUBSCRIPTION = "PCHCOM"
    }
}
