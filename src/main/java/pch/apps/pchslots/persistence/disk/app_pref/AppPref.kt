/*
 * Declares the app's persisted settings store. It is a flat set of getter/setter pairs for profile
 * fields, attribution and device IDs, auth tokens, cached server data, feature flags and counters.
 * It also has whole-store operations that clear everything or import a legacy profile. Most String
 * setters accept null while the matching getters return a non-null String, so an implementation
 * has to turn a stored null into some non-null value. Time-limited entries such as user segments
 * and the VIP config are written together with an expiration timestamp in one call and read back
 * through separate getters, which leaves the freshness check to the caller.
 */
package pch.apps.pchslots.persistence.disk.app_pref

import android.content.Context

interface AppPref {

    /**
     * The hashed e-mail has its own setter and getter, separate from the encrypted copy handled by
     * setUserEmail and getUserEmailDecrypted.
     */
    fun setUserEmailSha256(value: String?)
    fun getUserEmailSha256(): String
    /**
     * Takes the e-mail already encrypted; getUserEmailDecrypted gives it back in clear.
     */
    fun setUserEmail(value: String?)
    fun getUserEmail(): String
    fun getUserState(): String
    fun setUserState(value: String?)
    fun getUserCity(): String
    fun setUserCity(value: String?)
    /**
     * Birthday and age are stored as Int values, while the other profile fields are nullable
     * Strings on the way in and non-null Strings on the way out.
     */
    fun setUserBirthday(value: Int)
    fun getUserBirthday(): Int
    fun setUserFirstName(value: String?)
    fun getUserLastInitial(): String
    fun setUserLastInitial(value: String?)
    fun getUserAge(): Int
    fun setUserAge(value: Int)
    fun getUserBirthMonth(): String
    fun setUserBirthMonth(value: String?)
    fun setUserLastName(value: String?)
    fun setUserDetailLevel(value: String?)
    fun setUserCurrentSegments(segments: String?, expirationDate: Long)
    fun getUserCurrentSegments(): String
    fun getUserCurrentSegmentsExpirationDate(): Long
    fun setAfPromoKey(value: String?)
    fun getAfPromoKey(): String
    fun setAfMediaSource(value: String?)
    fun getAfMediaSource(): String
    fun setAfCampaign(value: String?)
    fun getAfCampaign(): String
    /**
     * The token parameter is non-null, but getAuthToken is declared nullable, so callers of the
     * getter have to handle null.
     */
    fun setAuthToken(token: String)
    fun getAuthToken(): String?
    fun setAuthTokenGmt(value: String?)
    fun getAuthTokenGmt(): String?
    fun getAuthTokenExpiration(): String?
    fun setAuthTokenExpiration(expiration: String)
    /**
     * The setter accepts a nullable Boolean while getSaveServerResponses returns a plain Boolean,
     * so a stored null has to come back as true or false.
     */
    fun setSaveServerResponses(value: Boolean?)
    fun getSaveServerResponses(): Boolean
    fun getHttpTransactions(): String
    fun setAuthTicket(value: String?)
    fun getAuthTicket(): String
    fun setAuthTicketSpan(value: Long?)
    fun setAccessToken(value: String?)
    fun getAccessToken(): String
    fun getAccessTokenTime(): Long
    fun setAccessTokenTime(value: Long?)
    fun getAccessTokenLifaSpan(): Int
    fun setAccessTokenLifaSpan(value: Int)
    fun setGAID(value: String?)
    fun getGAID(): String
    fun setAfId(value: String?)
    fun getAfId(): String
    fun setAppId(value: String?)
    fun getAppId(): String
    fun isUserTestAccount(): Boolean
    fun setUserIsTestAccount(value: Boolean)
    fun getUserTitle(): String
    fun setUserTitle(value: String?)
    fun getUserFirstName(): String
    fun getUserLastName(): String
    /**
     * Returns the stored email in decrypted form; empty when nothing is stored.
     */
    fun getUserEmailDecrypted(): String
    fun getUserLevel(): String
    /**
     * Stores the QA tools' server choice (pref server_flag); it takes effect at the next start.
     */
    fun setServer(value: Int)
    fun getServerFlag(): Int
    fun isSoundEnabled(): Boolean
    fun setSoundEnabled(value: Boolean)
    fun isPchcomMailable(): Boolean
    fun setPchcomMailable(value: Boolean)
    fun getPlainGmt(): String
    fun setPlainGmt(value: String?)
    /**
     * Unlike most getters here, getTodaysUsers, getTodaysCashPrize, getUsersTypePermissions and
     * getUsersFirstTimeReg are nullable, so their callers must handle a missing value.
     */
    fun setTodaysUsers(value: String?)
    fun getTodaysUsers(): String?
    fun setTodaysCashPrize(value: Long?)
    fun getTodaysCashPrize(): Long?
    fun setAppVersion(value: String?)
    fun getAppVersion(): String
    fun getLastSuggestedUpgrade(): Long
    /**
     * Takes no argument, so the value stored is chosen by the implementation;
     * getLastSuggestedUpgrade reads it as a Long.
     */
    fun setLastSuggestedUpgradeNow()
    fun getUserAgent(): String
    fun setUserAgent(value: String?)
    fun getUserAgentExternal(): String
    fun setUserAgentExternal(value: String?)
    fun setUsersTypePermissions(value: String?)
    fun getUsersTypePermissions(): String?
    fun setAbTestStatus(value: Boolean)
    fun isAbTestStatus(): Boolean
    fun setGlobalToken(value: String?)
    fun getGlobalToken(): String
    fun getUniqueInstallIdentifier(): String
    /**
     * The identifier parameter is non-null, so an install identifier cannot be cleared to null
     * through this setter.
     */
    fun setUniqueInstallIdentifier(identifier: String)
    fun getOnlineAccountToken(): String
    fun setOnlineAccountToken(value: String?)
    fun getFirstEverRegDate(): String
    fun setFirstEverRegDate(value: String?)
    fun getUserDaysReturned(): Int
    fun setUserDaysReturned(value: Int)
    fun getTempEmail(): String
    fun setTempEmail(value: String?)
    fun setDisableAds(value: Boolean)
    fun isAdsDisabled(): Boolean
    fun getUserDetailCurrentTokenBalance(): String
    fun setUserDetailCurrentTokenBalance(value: String?)
    fun getVipConfig(): String
    fun setVipConfig(config: String?, expirationDate: Long)
    fun getVipConfigExpirationDate(): Long
    fun getUserSubscriptions(): String
    fun setUserSubscriptions(value: String?)
    fun setUserAaid(value: String?)
    fun isSendUserDataToAdvertisers(): Boolean
    fun setSendUserDataToAdvertisers(value: Boolean)
    fun isLeanplumLogsEnabled(): Boolean
    fun setLeanplumLogsEnabled(value: Boolean)
    fun getIabUsPrivacyString(): String
    fun setRewardedCounterDate(value: String?)
    fun getRewardedCounterDate(): String
    fun getRewardedPlayCounter(): Int
    fun setRewardedPlayCounter(value: Int)
    fun getRewardedDeclineCounter(): Int
    fun setRewardedDeclineCounter(value: Int)
    fun setUsersFirstTimeReg(value: String?)
    fun getUsersFirstTimeReg(): String?
    fun setWelcomeRewardsHash(value: String?)
    fun getWelcomeRewardsHash(): String
    fun getEmailVerificationPstsup(): Int
    fun setEmailVerificationPstsup(value: Int)
    fun setUserDetailAllTimeTokens(value: String?)
    fun isAlphaVersionEnabled(): Boolean
    fun setPlatformAlphaEnabled(value: Boolean)
    fun isBreakMidTier(): Boolean
    fun setBreakMidTier(value: Boolean)
    fun getAddressId(): Int
    fun setAddressId(value: Int)
    /**
     * True until the AppsFlyer conversion data of the first open has been handled.
     */
    fun isAppsFlyerPending(): Boolean
    fun setAppsFlyerPending(value: Boolean)
    /**
     * Mock flags are keyed by a nullable String, so this one pair of methods serves any number of
     * config keys.
     */
    fun setAppConfigMock(key: String?, value: Boolean)
    fun isAppConfigMock(key: String?): Boolean
    /**
     * clearAll and importLegacyProfile act on the whole store rather than on one key;
     * importLegacyProfile needs a Context and reports its outcome as a Boolean.
     */
    fun clearAll()
    fun importLegacyProfile(context: Context?): Boolean

    /**
     * Cached subset of the device analyzer's answer (JSON); empty until it was fetched.
     */
    var deviceAnalyzerData: String
    /**
     * The app's build number (its version code).
     */
    val buildNumber: String?
    /**
     * True after the alpha platform was switched off, until resetClientVersion runs.
     */
    fun shouldResetClientVersion(): Boolean
    fun resetClientVersion()
    fun getUserGender(): String
    fun getUserZipCode(): String
    fun setUserZipCode(value: String?)
    fun setRememberMe(value: Boolean)
    fun isRememberMe(): Boolean
    /**
     * Today's date (yyyy-MM-dd) in the server's time zone.
     */
    fun getCurrentDate(): String
}
