/*
 * Stores the app's user profile, auth tokens, attribution values, ad and privacy choices, QA
 * switches and cached configs in the default SharedPreferences file, behind the AppPref interface.
 * Every write goes through the one shared editor and is committed at once, so it is on disk before
 * the setter returns. Getters read prefs with a fallback, mostly an empty string, zero or false.
 * Construction also fills Urls.serverOrigin from the stored server flag when nothing has set it
 * yet. Some getters reshape what they return (first letter upper-cased, email decrypted, gender
 * taken from the title), and some setters write pairs of keys together, such as a config with its
 * expiration time or the advertiser-sharing flag with the IAB US privacy string.
 */
package pch.apps.pchslots.persistence.disk.app_pref

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.google.gson.Gson

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import pch.apps.pchslots.R
import pch.apps.pchslots.mvp.model.services.config_launcher.model.Server
import pch.apps.pchslots.utils.EncryptionUtils
import pch.apps.pchslots.utils.cons.Constants.Urls
import pch.apps.pchslots.utils.cons.TimeCons

import timber.log.Timber

/**
 * Needs the Application for its default preferences, and in init and buildNumber for string
 * resources and package info.
 */
class AppPrefImpl(app: Application) : AppPref {
    /**
     * The application's default preferences file, which every getter reads; clearAll empties this
     * whole file, not only the keys named in the companion.
     */
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * One editor is taken once and reused by every setter; because each put is followed by commit,
     * no edit is left pending from one call to the next.
     */
    val editor: SharedPreferences.Editor = prefs.edit()

    /**
     * Unless a start command or a test already set the server origin, the QA tools' server choice
     * (server_flag, PROD when unset) picks it from the app's resources.
     */
    init {
        // Kotlin runs property initialisers and init blocks in declaration order, so this block
        // must stay below prefs and editor, or getServerFlag would read an uninitialised prefs. A
        // serverOrigin that is already non-empty, for example one set by an earlier instance in
        // the same process, is kept, so a new server_flag only matters while serverOrigin is
        // empty.
        if (Urls.serverOrigin.isEmpty()) {
            // Server.fromValue maps the stored int: QA and STAGING each get their own resource
            // string, and any other result falls to the production origin.
            Urls.serverOrigin = app.getString(when (Server.fromValue(getServerFlag())) {
                Server.QA -> R.string.server_origin_qa
                Server.STAGING -> R.string.server_origin_staging
                else -> R.string.server_origin_prod
            })
        }
    }

    /**
     * Read once at construction from the installed package's versionCode, so 512 becomes "512"; it
     * does not change while this object lives.
     */
    override val buildNumber: String? = app.packageManager.getPackageInfo(app.packageName, 0).versionCode.toString()

    override fun setUserEmailSha256(value: String?) {
        editor.putString(PREF_USER_EMAIL_SHA256, value).commit()
    }
    /**
     * Like most string getters here, this returns "" rather than null when the key is absent; the
     * elvis covers the nullable platform type.
     */
    override fun getUserEmailSha256(): String {
        return prefs.getString(PREF_USER_EMAIL_SHA256, "") ?: ""
    }
    override fun setUserEmail(value: String?) {
        editor.putString(PREF_USER_EMAIL, value).commit()
    }
    override fun getUserEmail(): String {
        return prefs.getString(PREF_USER_EMAIL, "") ?: ""
    }
    /**
     * Only the first character is upper-cased, using the default locale, and only in the returned
     * copy: a stored "new york" reads back as "New york", and a missing value gives "".
     */
    override fun getUserState(): String {
        val str = prefs.getString(PREF_USER_STATE, "") ?: ""
        return if (str.isNotEmpty()) str.substring(0, 1).uppercase(Locale.getDefault()) + str.substring(1) else ""
    }
    override fun setUserState(value: String?) {
        editor.putString(PREF_USER_STATE, value).commit()
    }
    override fun getUserCity(): String {
        // Uses the same first-letter capitalisation as getUserState; the stored text keeps its
        // original case.
        val str = prefs.getString(PREF_USER_CITY, "") ?: ""
        return if (str.isNotEmpty()) str.substring(0, 1).uppercase(Locale.getDefault()) + str.substring(1) else ""
    }
    override fun setUserCity(value: String?) {
        editor.putString(PREF_USER_CITY, value).commit()
    }
    override fun setUserBirthday(value: Int) {
        editor.putInt(PREF_USER_BIRTHDAY, value).commit()
    }
    override fun getUserBirthday(): Int {
        // Returns 0 when no birthday was stored.
        return prefs.getInt(PREF_USER_BIRTHDAY, 0)
    }
    override fun setUserFirstName(value: String?) {
        // A value longer than 12 characters is cut to its first 12, so "Christopherson" is stored
        // as "Christophers". A null value is passed through, and putString with null removes the
        // key, so getUserFirstName then returns "".
        var firstName = value
        if (firstName != null && firstName.length > 12) {
            firstName = firstName.substring(0, 12)
        }
        editor.putString(PREF_USER_FIRST_NAME, firstName).commit()
    }

    override fun getUserLastInitial(): String {
        // Capitalises the stored initial the same way as the other name getters; "k" reads back as
        // "K".
        val str = prefs.getString(PREF_USER_LAST_INITIAL, "") ?: ""
        return if (str.isNotEmpty()) str.substring(0, 1).uppercase(Locale.getDefault()) + str.substring(1) else ""
    }

    override fun setUserLastInitial(value: String?) {
        editor.putString(PREF_USER_LAST_INITIAL, value).commit()
    }

    override fun getUserAge(): Int {
        // Returns 0 when no age was stored.
        return prefs.getInt(PREF_USER_AGE, 0)
    }

    override fun setUserAge(value: Int) {
        editor.putInt(PREF_USER_AGE, value).commit()
    }

    override fun getUserBirthMonth(): String {
        return prefs.getString(PREF_USER_BIRTH_MONTH, "") ?: ""
    }

    override fun setUserBirthMonth(value: String?) {
        editor.putString(PREF_USER_BIRTH_MONTH, value).commit()
    }

    override fun setUserLastName(value: String?) {
        // Applies the same 12-character cap as setUserFirstName before storing.
        var value = value
        if (value != null && value.length > 12) {
            value = value.substring(0, 12)
        }
        editor.putString(PREF_USER_LAST_NAME, value).commit()
    }

    override fun setUserDetailLevel(value: String?) {
        editor.putString(PREF_USER_DETAIL_LEVEL, value).commit()
    }

    override fun setUserCurrentSegments(segments: String?, expirationDate: Long) {
        // The segments string and its expiration time are committed one after the other and are
        // read back separately by getUserCurrentSegments and getUserCurrentSegmentsExpirationDate.
        editor.putString(PREF_USER_CURRENT_SEGMENTS, segments).commit()
        editor.putLong(PREF_USER_CURRENT_SEGMENTS_EXPIRATION_DATE, expirationDate).commit()
    }

    override fun getUserCurrentSegments(): String {
        return prefs.getString(PREF_USER_CURRENT_SEGMENTS, "") ?: ""
    }

    override fun getUserCurrentSegmentsExpirationDate(): Long {
        // Returns 0 when no segments were ever stored.
        return prefs.getLong(PREF_USER_CURRENT_SEGMENTS_EXPIRATION_DATE, 0)
    }

    override fun setAfPromoKey(value: String?) {
        editor.putString(PREF_AF_PROMO_KEY, value).commit()
    }
    override fun getAfPromoKey(): String {
        return prefs.getString(PREF_AF_PROMO_KEY, "") ?: ""
    }

    override fun setAfMediaSource(value: String?) {
        editor.putString(PREF_AF_MEDIA_SOURCE, value).commit()
    }
    override fun getAfMediaSource(): String {
        return prefs.getString(PREF_AF_MEDIA_SOURCE, "") ?: ""
    }

    override fun setAfCampaign(value: String?) {
        editor.putString(PREF_AF_CAMPAIGN, value).commit()
    }
    override fun getAfCampaign(): String {
        return prefs.getString(PREF_AF_CAMPAIGN, "") ?: ""
    }

    override fun setAuthToken(token: String) {
        editor.putString(PREF_AS_AUTH_TOKEN, token).commit()
    }
    /**
     * Unlike most string getters here, the auth token, its GMT value and its expiration return
     * null when absent, so callers can tell unset from empty.
     */
    override fun getAuthToken(): String? {
        return prefs.getString(PREF_AS_AUTH_TOKEN, null)
    }

    override fun setAuthTokenGmt(value: String?) {
        editor.putString(PREF_AS_AUTH_TOKEN_GMT, value).commit()
    }
    override fun getAuthTokenGmt(): String? {
        return prefs.getString(PREF_AS_AUTH_TOKEN_GMT, null)
    }

    override fun getAuthTokenExpiration(): String? {
        return prefs.getString(PREF_AS_AUTH_TOKEN_EXPIRATION, null)
    }

    override fun setAuthTokenExpiration(expiration: String) {
        editor.putString(PREF_AS_AUTH_TOKEN_EXPIRATION, expiration).commit()
    }

    override fun setSaveServerResponses(value: Boolean?) {
        // A null value writes nothing and keeps whatever flag was stored before.
        value?.let {
            editor.putBoolean(PREF_APP_CONFIG_SAVE_SERVER_RESPONSES, value).commit()
        }
    }

    override fun getSaveServerResponses(): Boolean {
        return prefs.getBoolean(PREF_APP_CONFIG_SAVE_SERVER_RESPONSES, false)
    }

    override fun getHttpTransactions(): String {
        // Stored entries are separated by '|', and each separator becomes a blank line: "a|b"
        // comes back as "a", an empty line, then "b". The non-null default means the !! holds when
        // the key is missing.
        return prefs.getString(PREF_HTTP_TRANSACTIONS, "")!!.replace("|", "\n\n")
    }

    override fun setAuthTicket(value: String?) {
        // The key is written as a literal rather than as a companion constant, so the getter and
        // the setter must keep the same spelling.
        editor.putString("AUTH_TICKET", value).commit()
    }
    override fun getAuthTicket(): String {
        return prefs.getString("AUTH_TICKET", "") ?: ""
    }

    override fun setAuthTicketSpan(value: Long?) {
        // A null argument throws at the !! before anything is written.
        editor.putLong("AUTH_TICKET_SPAN", value!!).commit()
    }
    override fun setAccessToken(value: String?) {
        editor.putString("ACCESS_TOKEN", value).commit()
    }
    override fun getAccessToken(): String {
        return prefs.getString("ACCESS_TOKEN", "") ?: ""
    }

    override fun getAccessTokenTime(): Long {
        // Returns -1 when no time was ever stored, which keeps "unset" apart from a stored 0.
        return prefs.getLong("ACCESS_TOKEN_TIME", -1)
    }

    override fun setAccessTokenTime(value: Long?) {
        // A null argument throws at the !! before anything is written.
        editor.putLong("ACCESS_TOKEN_TIME", value!!).commit()
    }

    override fun getAccessTokenLifaSpan(): Int {
        // Returns 0 when no life span was stored.
        return prefs.getInt("ACCESS_TOKEN_LIFA_SPAN", 0)
    }

    override fun setAccessTokenLifaSpan(value: Int) {
        editor.putInt("ACCESS_TOKEN_LIFA_SPAN", value).commit()
    }

    override fun setGAID(value: String?) {
        editor.putString("GAID", value).commit()
    }

    override fun getGAID(): String {
        return prefs.getString("GAID", "") ?: ""
    }

    override fun setAfId(value: String?) {
        editor.putString("AF_ID", value).commit()
    }

    override fun getAfId(): String {
        return prefs.getString("AF_ID", "") ?: ""
    }

    override fun setAppId(value: String?) {
        // SP_APP_ID is also emptied by resetClientVersion, under the same literal key.
        editor.putString("SP_APP_ID", value).commit()
    }
    override fun getAppId(): String {
        return prefs.getString("SP_APP_ID", "") ?: ""
    }

    override fun isUserTestAccount(): Boolean {
        return prefs.getBoolean("USER_IS_TEST_ACCOUNT", false)
    }
    override fun setUserIsTestAccount(value: Boolean) {
        editor.putBoolean("USER_IS_TEST_ACCOUNT", value).commit()
    }

    override fun getUserTitle(): String {
        val str = prefs.getString(PREF_USER_TITLE, "") ?: ""
        return if (str.isNotEmpty()) str.substring(0, 1).uppercase(Locale.getDefault()) + str.substring(1) else ""
    }

    override fun setUserTitle(value: String?) {
        editor.putString(PREF_USER_TITLE, value).commit()
    }

    override fun getUserFirstName(): String {
        val str = prefs.getString(PREF_USER_FIRST_NAME, "") ?: ""
        // Capitalises the name that setUserFirstName capped at 12 characters; "anna" reads back as
        // "Anna".
        return if (str.isNotEmpty()) str.substring(0, 1).uppercase(Locale.getDefault()) + str.substring(1) else ""
    }

    override fun getUserLastName(): String {
        val str = prefs.getString(PREF_USER_LAST_NAME, "") ?: ""
        // Reads the last name that setUserLastName capped at 12 characters, with its first letter
        // upper-cased.
        return if (str.isNotEmpty()) str.substring(0, 1).uppercase(Locale.getDefault()) + str.substring(1) else ""
    }

    override fun getUserEmailDecrypted(): String {
        val encEmail: String = prefs.getString(PREF_USER_EMAIL, "") ?: ""
        // Decrypts, with ENCRYPTION_KEY, the value stored under the key that setUserEmail and
        // getUserEmail use; getUserEmail returns that value as stored. An empty or missing value
        // returns "" without calling EncryptionUtils.
        return if (encEmail != "") EncryptionUtils.decrypt(encEmail, ENCRYPTION_KEY) else ""
    }

    override fun getUserLevel(): String {
        return prefs.getString(PREF_USER_DETAIL_LEVEL, "") ?: ""
    }

    override fun setServer(value: Int) {
        // Only read back in init on a later construction; it does not replace a Urls.serverOrigin
        // that is already set.
        editor.putInt("server_flag", value).commit()
    }

    override fun getServerFlag(): Int {
        return prefs.getInt("server_flag", 0)
    }

    override fun isSoundEnabled(): Boolean {
        // Sound counts as on until false is stored.
        return prefs.getBoolean("sound_enabled", true)
    }

    override fun setSoundEnabled(value: Boolean) {
        editor.putBoolean("sound_enabled", value).commit()
    }

    override fun isPchcomMailable(): Boolean {
        return prefs.getBoolean("PCHCOM_ISMAILABLE", false)
    }

    override fun setPchcomMailable(value: Boolean) {
        editor.putBoolean("PCHCOM_ISMAILABLE", value).commit()
    }

    override fun getPlainGmt(): String {
        return prefs.getString("PLAIN_GMT", "") ?: ""
    }

    override fun setPlainGmt(value: String?) {
        editor.putString("PLAIN_GMT", value).commit()
    }

    override fun setTodaysUsers(value: String?) {
        editor.putString("TODAYS_USERS", value).commit()
    }
    override fun getTodaysUsers(): String? {
        return prefs.getString("TODAYS_USERS", null)
    }

    override fun setTodaysCashPrize(value: Long?) {
        editor.putLong("TODAYS_CASH_PRIZE", value!!).commit()
    }
    override fun getTodaysCashPrize(): Long? {
        // Returns 100 when nothing was stored; getLong returns a primitive, so the Long? result is
        // never null here.
        return prefs.getLong("TODAYS_CASH_PRIZE", 100)
    }

    override fun setAppVersion(value: String?) {
        editor.putString("app_version", value).commit()
    }
    override fun getAppVersion(): String {
        // Returns "0" when no version was stored.
        return prefs.getString("app_version", "0") ?: "0"
    }

    override fun getLastSuggestedUpgrade(): Long {
        return prefs.getLong("last_suggested_upgrade", 0)
    }

    override fun setLastSuggestedUpgradeNow() {
        // Stores the current wall-clock time in epoch milliseconds; getLastSuggestedUpgrade
        // returns 0 until this has run once.
        val c = Calendar.getInstance()
        editor.putLong("last_suggested_upgrade", c.timeInMillis).commit()
    }

    override fun getUserAgent(): String {
        return prefs.getString("USER_AGENT", "") ?: ""
    }
    override fun setUserAgent(value: String?) {
        editor.putString("USER_AGENT", value).commit()
    }

    override fun getUserAgentExternal(): String {
        return prefs.getString("USER_AGENT_EXTERNAL", "") ?: ""
    }
    override fun setUserAgentExternal(value: String?) {
        editor.putString("USER_AGENT_EXTERNAL", value).commit()
    }

    override fun setUsersTypePermissions(value: String?) {
        editor.putString("USERS_TYPE_PERMISSIONS", value).commit()
    }
    override fun getUsersTypePermissions(): String? {
        // Returns null, not "", when no permissions were stored.
        return prefs.getString("USERS_TYPE_PERMISSIONS", null)
    }

    override fun setAbTestStatus(value: Boolean) {
        editor.putBoolean("AB_TEST_STATUS", value).commit()
    }
    override fun isAbTestStatus(): Boolean {
        return prefs.getBoolean("AB_TEST_STATUS", false)
    }

    override fun setGlobalToken(value: String?) {
        editor.putString("GLOBAL_TOKEN", value).commit()
    }
    override fun getGlobalToken(): String {
        return prefs.getString("GLOBAL_TOKEN", "") ?: ""
    }

    override fun getUniqueInstallIdentifier(): String {
        // The non-null default makes the !! hold when the key is missing.
        return prefs.getString(PREF_UNIQUE_INSTALL_IDENTIFIER, "")!!
    }
    override fun setUniqueInstallIdentifier(identifier: String) {
        editor.putString(PREF_UNIQUE_INSTALL_IDENTIFIER, identifier).commit()
    }

    override fun getOnlineAccountToken(): String {
        return prefs.getString(PREF_ONLINE_ACCOUNT_TOKEN, "") ?: ""
    }
    override fun setOnlineAccountToken(value: String?) {
        editor.putString(PREF_ONLINE_ACCOUNT_TOKEN, value).commit()
    }

    override fun getFirstEverRegDate(): String {
        return prefs.getString(PREF_FIRST_EVER_REG_DATE, "") ?: ""
    }
    override fun setFirstEverRegDate(value: String?) {
        editor.putString(PREF_FIRST_EVER_REG_DATE, value).commit()
    }

    override fun getUserDaysReturned(): Int {
        // Returns 0 when no count was stored.
        return prefs.getInt(PREF_USER_DAYS_RETURNED, 0)
    }
    override fun setUserDaysReturned(value: Int) {
        editor.putInt(PREF_USER_DAYS_RETURNED, value).commit()
    }

    override fun getTempEmail(): String {
        return prefs.getString(PREF_TEMP_EMAIL, "") ?: ""
    }
    override fun setTempEmail(value: String?) {
        editor.putString(PREF_TEMP_EMAIL, value).commit()
    }

    override fun setDisableAds(value: Boolean) {
        editor.putBoolean(PREF_DISABLE_ADS, value).commit()
    }
    override fun isAdsDisabled(): Boolean {
        return prefs.getBoolean(PREF_DISABLE_ADS, false)
    }

    override fun getUserDetailCurrentTokenBalance(): String {
        return prefs.getString(PREF_USER_DETAIL_CURRENT_TOKEN_BALANCE, "") ?: ""
    }
    override fun setUserDetailCurrentTokenBalance(value: String?) {
        editor.putString(PREF_USER_DETAIL_CURRENT_TOKEN_BALANCE, value).commit()
    }

    override fun getVipConfig(): String {
        return prefs.getString(PREF_CF_VIP_CONFIG, "") ?: ""
    }

    override fun setVipConfig(config: String?, expirationDate: Long) {
        editor.putString(PREF_CF_VIP_CONFIG, config).commit()
        // The config and its expiration time are committed separately; getVipConfigExpirationDate
        // returns 0 until the first call.
        editor.putLong(PREF_CF_VIP_CONFIG_EXPIRATION_DATE, expirationDate).commit()
    }

    override fun getVipConfigExpirationDate(): Long {
        return prefs.getLong(PREF_CF_VIP_CONFIG_EXPIRATION_DATE, 0)
    }

    override fun getUserSubscriptions(): String {
        return prefs.getString(PREF_USER_SUBSCRIPTIONS, "") ?: ""
    }
    override fun setUserSubscriptions(value: String?) {
        editor.putString(PREF_USER_SUBSCRIPTIONS, value).commit()
    }

    override fun setUserAaid(value: String?) {
        editor.putString(PREF_USER_AAID, value).commit()
    }

    override fun isSendUserDataToAdvertisers(): Boolean {
        // Sharing with advertisers counts as allowed until a false is stored.
        return prefs.getBoolean(PREF_SEND_USER_DATA_TO_ADVERTISERS, true)
    }

    override fun setSendUserDataToAdvertisers(value: Boolean) {
        editor.putBoolean(PREF_SEND_USER_DATA_TO_ADVERTISERS, value).commit()
        // The flag and the IAB US Privacy string are written together so that
        // getIabUsPrivacyString follows the choice: true stores "1YNY" and false stores "1YYY",
        // which differ only in the third character, the opt-out-of-sale field of that standard.
        val iabusprv = if (value) "1YNY" else "1YYY"
        editor.putString(PREF_IABUSPRIVACY, iabusprv).commit()
    }

    override fun isLeanplumLogsEnabled(): Boolean {
        return prefs.getBoolean(PREF_ENABLE_LEANPLUM_LOGS, false)
    }

    override fun setLeanplumLogsEnabled(value: Boolean) {
        editor.putBoolean(PREF_ENABLE_LEANPLUM_LOGS, value).commit()
    }

    override fun getIabUsPrivacyString(): String {
        // Empty until setSendUserDataToAdvertisers has run once; the true default of
        // isSendUserDataToAdvertisers does not write this key.
        return prefs.getString(PREF_IABUSPRIVACY, "") ?: ""
    }

    override fun setRewardedCounterDate(value: String?) {
        editor.putString(PREF_REWARDED_DECLINE_COUNTER_APPID, value).commit()
    }

    override fun getRewardedCounterDate(): String {
        return prefs.getString(PREF_REWARDED_DECLINE_COUNTER_APPID, "") ?: ""
    }

    override fun getRewardedPlayCounter(): Int {
        // Returns -1 when unset, so a counter that was never stored differs from a stored 0.
        return prefs.getInt(PREF_REWARDED_DAILY_PLAY_COUNTER, -1)
    }

    override fun setRewardedPlayCounter(value: Int) {
        editor.putInt(PREF_REWARDED_DAILY_PLAY_COUNTER, value).commit()
    }

    override fun getRewardedDeclineCounter(): Int {
        // Returns 0 when no decline count was stored.
        return prefs.getInt(PREF_REWARDED_DECLINE_LIMIT_COUNTER, 0)
    }

    override fun setRewardedDeclineCounter(value: Int) {
        editor.putInt(PREF_REWARDED_DECLINE_LIMIT_COUNTER, value).commit()
    }

    override fun setUsersFirstTimeReg(value: String?) {
        editor.putString(PREF_USERS_FIRST_TIME_REG, value).commit()
    }
    override fun getUsersFirstTimeReg(): String? {
        // Returns null, not "", when the key is absent.
        return prefs.getString(PREF_USERS_FIRST_TIME_REG, null)
    }

    override fun setWelcomeRewardsHash(value: String?) {
        editor.putString(PREF_WELCOME_REWARDS_HASH, value).commit()
    }
    override fun getWelcomeRewardsHash(): String {
        return prefs.getString(PREF_WELCOME_REWARDS_HASH, "") ?: ""
    }

    override fun getEmailVerificationPstsup(): Int {
        return prefs.getInt(PREF_EMAIL_VERIFICATION_PSTSUP, 0)
    }
    override fun setEmailVerificationPstsup(value: Int) {
        editor.putInt(PREF_EMAIL_VERIFICATION_PSTSUP, value).commit()
    }

    override fun setUserDetailAllTimeTokens(value: String?) {
        editor.putString(PREF_USER_DETAIL_ALL_TIME_TOKENS, value).commit()
    }

    override fun isAlphaVersionEnabled(): Boolean {
        return prefs.getBoolean(PREF_PLATFORM_ALPHA_ENABLE, false)
    }

    override fun setPlatformAlphaEnabled(value: Boolean) {
        // Leaving the alpha platform asks the next normal request to reset the client version.
        if (!value && isAlphaVersionEnabled()) {
            editor.putBoolean(PREF_RESET_CLIENT_VERSION, true).commit()
        }
        // Written after the check above, which must see the previous stored value: only a change
        // from true to false sets the reset flag, while false to false or any call with true
        // leaves it untouched.
        editor.putBoolean(PREF_PLATFORM_ALPHA_ENABLE, value).commit()
    }

    override fun isBreakMidTier(): Boolean {
        return prefs.getBoolean(PREF_BREAK_MID_TIER, false)
    }

    override fun setBreakMidTier(value: Boolean) {
        editor.putBoolean(PREF_BREAK_MID_TIER, value).commit()
    }

    override fun getAddressId(): Int {
        // Returns 0 when no address id was stored.
        return prefs.getInt(PREF_ADDRESS_ID, 0)
    }

    override fun setAddressId(value: Int) {
        editor.putInt(PREF_ADDRESS_ID, value).commit()
    }

    override fun isAppsFlyerPending(): Boolean {
        // The default is true, so a fresh install or a cleared file reports a first open until
        // setAppsFlyerPending(false) is stored.
        return prefs.getBoolean(PREF_FIRST_TIME_OPEN, true)
    }

    override fun setAppsFlyerPending(value: Boolean) {
        // Storing false ends the first-open state that isAppsFlyerPending reports; clearAll
        // removes the key, so it reads true again.
        editor.putBoolean(PREF_FIRST_TIME_OPEN, value).commit()
    }

    override fun setAppConfigMock(key: String?, value: Boolean) {
        // The caller's key is appended to the prefix, so "login" is stored as
        // "APP_CONFIG_MOCK_login"; a null key becomes the text "null" in the concatenation.
        editor.putBoolean(PREF_APP_CONFIG_MOCK + key, value).commit()
    }

    override fun isAppConfigMock(key: String?): Boolean {
        return prefs.getBoolean(PREF_APP_CONFIG_MOCK + key, false)
    }

    override fun clearAll() {
        // Removes every key in the default preferences file and commits at once;
        // Urls.serverOrigin, chosen at construction, keeps its value.
        editor.clear().commit()
    }

    inner class UserInformationHolder

    fun doNothing(value: String?) { }

    override fun importLegacyProfile(context: Context?): Boolean {
        // Reads profileInfo from a separate private file named after the package with
        // ".v2.playerprefs" appended. A null context throws at the !!, and a missing value goes
        // straight to the final false.
        val sp = context!!.getSharedPreferences(context.packageName + ".v2.playerprefs", Context.MODE_PRIVATE)
        if (sp != null) {
            val token = sp.getString("profileInfo", null)
            if (token != null) {
                try {
                    // URL-decodes the value as UTF-8 and then parses it with Gson. Only
                    // UnsupportedEncodingException is caught and logged, so a JSON parse error
                    // reaches the caller; every path that returns gives false.
                    val decodedToken = URLDecoder.decode(token, "UTF-8")
                    val gson = Gson()
                    // The stored profile is only parsed; its content is not used
                    gson.fromJson(decodedToken, UserInformationHolder::class.java)!!
                    return false
                } catch (e: UnsupportedEncodingException) {
                    Timber.d(e, "Previous app information couldn't be decoded!")
                }
            }
        }
        return false
    }

    /**
     * Stored as one string under deviceAnalyzerData; an absent key reads as "", and each
     * assignment is committed at once.
     */
    override var deviceAnalyzerData: String
        get() = prefs.getString(PREF_DEVICE_ANALYZER_DATA, "") ?: ""
        set(value) {
            editor.putString(PREF_DEVICE_ANALYZER_DATA, value).commit()
        }

    override fun shouldResetClientVersion(): Boolean {
        // In this class it is set only by setPlatformAlphaEnabled when alpha is switched off, and
        // cleared by resetClientVersion.
        return prefs.getBoolean(PREF_RESET_CLIENT_VERSION, false)
    }

    override fun resetClientVersion() {
        // The app id cached under the alpha client is dropped, so the next validation reloads the
        // app data for the normal client.
        editor.putString("SP_APP_ID", "").putBoolean(PREF_RESET_CLIENT_VERSION, false).commit()
    }

    /**
     * Because getUserTitle upper-cases the first letter, a stored "mr." also matches "Mr."; an
     * empty or missing title yields "Female".
     */
    override fun getUserGender(): String {
        // Read from the title, as for analytics: "Mr." is male, any other title female.
        return if (getUserTitle() == "Mr.") "Male" else "Female"
    }

    override fun getUserZipCode(): String {
        return prefs.getString(PREF_USER_ZIP_CODE, "") ?: ""
    }

    override fun setUserZipCode(value: String?) {
        editor.putString(PREF_USER_ZIP_CODE, value).commit()
    }

    override fun setRememberMe(value: Boolean) {
        editor.putBoolean(PREF_REMEMBER_ME, value).commit()
    }

    override fun isRememberMe(): Boolean {
        return prefs.getBoolean(PREF_REMEMBER_ME, false)
    }

    override fun getCurrentDate(): String {
        // The pattern is formatted with Locale.US so the digits do not depend on the device
        // locale, and in TimeCons.REFERENCE_TIME_ZONE, so the date can differ from the device's
        // local date near midnight. A new formatter per call avoids sharing SimpleDateFormat,
        // which is not thread-safe.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        format.timeZone = TimeCons.REFERENCE_TIME_ZONE
        return format.format(Date())
    }

    /**
     * Key names inside the preferences file; renaming one orphans values already stored under the
     * old name, and the getters then fall back to their defaults.
     */
    companion object {
        private const val PREF_DEVICE_ANALYZER_DATA = "deviceAnalyzerData"
        private const val PREF_RESET_CLIENT_VERSION = "RESET_CLIENT_VERSION"
        private const val PREF_USER_ZIP_CODE = "USER_ZIP_CODE"
        private const val PREF_REMEMBER_ME = "REMEMBER_ME"
        private const val PREF_FIRST_TIME_OPEN = "FIRST_TIME_OPEN"
        private const val ENCRYPTION_KEY = "ENCRYPTION_KEY_PLACEHOLDER"
        private const val PREF_USER_FIRST_NAME = "USER_FIRST_NAME"
        private const val PREF_USER_LAST_NAME = "USER_LAST_NAME"
        private const val PREF_USER_LAST_INITIAL = "USER_LAST_INITIAL"
        private const val PREF_USER_DAYS_RETURNED = "USER_DAYS_RETURNED"
        private const val PREF_USER_EMAIL = "USER_EMAIL"
        private const val PREF_USER_EMAIL_SHA256 = "USER_EMAIL_SHA256"
        private const val PREF_TEMP_EMAIL = "TEMP_EMAIL"
        private const val PREF_ENABLE_LEANPLUM_LOGS = "ENABLE_LEANPLUM_LOGS"
        private const val PREF_USER_DETAIL_ALL_TIME_TOKENS = "USER_DETAIL_ALL_TIME_TOKENS"
        private const val PREF_USER_DETAIL_CURRENT_TOKEN_BALANCE = "USER_DETAIL_CURRENT_TOKEN_BALANCE"
        private const val PREF_USER_DETAIL_LEVEL = "USER_DETAIL_LEVEL"
        private const val PREF_USER_TITLE = "USER_TITLE"
        private const val PREF_USER_CITY = "USER_CITY"
        private const val PREF_USER_STATE = "USER_STATE"
        private const val PREF_USER_AGE = "USER_AGE"
        private const val PREF_USER_BIRTHDAY = "USER_BIRTHDAY"
        private const val PREF_USER_BIRTH_MONTH = "USER_BIRTH_MONTH"
        private const val PREF_AF_PROMO_KEY = "AF_PROMO_KEY"
        private const val PREF_AF_MEDIA_SOURCE = "AF_MEDIA_SOURCE"
        private const val PREF_AF_CAMPAIGN = "AF_CAMPAIGN"
        private const val PREF_ADDRESS_ID = "ADDRESS_ID"
        private const val PREF_AS_AUTH_TOKEN = "AS_AUTH_TOKEN"
        private const val PREF_AS_AUTH_TOKEN_GMT = "AS_AUTH_TOKEN_GMT"
        private const val PREF_AS_AUTH_TOKEN_EXPIRATION = "AS_AUTH_TOKEN_EXPIRATION"
        private const val PREF_REWARDED_DECLINE_COUNTER_APPID = "REWARDED_DECLINE_COUNTER_APPID"
        private const val PREF_REWARDED_DAILY_PLAY_COUNTER = "REWARDED_DAILY_PLAY_COUNTER"
        private const val PREF_REWARDED_DECLINE_LIMIT_COUNTER = "REWARDED_DECLINE_LIMIT_COUNTER"
        private const val PREF_USERS_FIRST_TIME_REG = "USERS_FIRST_TIME_REG"
        private const val PREF_UNIQUE_INSTALL_IDENTIFIER = "UNIQUE_INSTALL_IDENTIFIER"
        private const val PREF_FIRST_EVER_REG_DATE = "FIRST_EVER_REG_DATE"
        private const val PREF_ONLINE_ACCOUNT_TOKEN = "ONLINE_ACCOUNT_TOKEN"
        private const val PREF_SEND_USER_DATA_TO_ADVERTISERS = "SEND_USER_DATA_TO_ADVERTISERS"
        private const val PREF_IABUSPRIVACY = "IABUSPrivacy_String"
        private const val PREF_WELCOME_REWARDS_HASH = "WELCOME_REWARDS_HASH"
        private const val PREF_EMAIL_VERIFICATION_PSTSUP = "EMAIL_VERIFICATION_PSTSUP"
        private const val PREF_PLATFORM_ALPHA_ENABLE = "PLATFORM_ALPHA_ENABLE"
        private const val PREF_BREAK_MID_TIER = "break_mid_tier"
        private const val PREF_DISABLE_ADS = "DISABLE_ADS"
        private const val PREF_USER_SUBSCRIPTIONS = "USER_SUBSCRIPTIONS"
        private const val PREF_USER_AAID = "USER_AAID"
        private const val PREF_CF_VIP_CONFIG = "CF_VIP_CONFIG"
        private const val PREF_CF_VIP_CONFIG_EXPIRATION_DATE = "CF_VIP_CONFIG_EXPIRATION_DATE"
        private const val PREF_USER_CURRENT_SEGMENTS = "USER_CURRENT_SEGMENTS"
        private const val PREF_USER_CURRENT_SEGMENTS_EXPIRATION_DATE = "USER_CURRENT_SEGMENTS_EXPIRATION_DATE"

        private const val PREF_HTTP_TRANSACTIONS = "http_transactions"
        private const val PREF_APP_CONFIG_SAVE_SERVER_RESPONSES = "APP_CONFIG_SAVE_SERVER_RESPONSES"
        /**
         * Only a prefix: setAppConfigMock and isAppConfigMock append the caller's key to it.
         */
        private const val PREF_APP_CONFIG_MOCK = "APP_CONFIG_MOCK_"
    }
}
