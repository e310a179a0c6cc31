/*
 * Models the app-load configuration object as Gson deserializes it: service URLs, version strings,
 * feature flags, third-party SDK identifiers, ad and revenue lists, and nested menu, messaging and
 * V26 settings. Each JSON key is bound to its field by @SerializedName, so renaming a Java field
 * leaves deserialization unchanged, while editing an annotation string changes which key is read.
 * Nothing here validates or converts values, and every getter returns the stored field as it is.
 * All fields are public and can be assigned directly; only the VIP message also has a setter.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pch.apps.pchslots.persistence.dao.app_data.model.app_load.menu_links.MenuLinks;
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26.V26Config;

public class AppData {

    /**
     * The JSON key carries a pch_app__ prefix with a double underscore that the field name drops;
     * only the annotation string has to match the payload.
     */
    @SerializedName("pch_app__baseurl")
    public String baseURL;

    /**
     * Version values stay raw strings, and no comparison between the current and the required
     * version happens in this class.
     */
    @SerializedName("pch_app_current_version__android")
    public String _currentVersion;

    @SerializedName("pch_app_required_version__android")
    public String _requiredVersion;

    @SerializedName("pch_app__appnexusbaseurl")
    public String appNexusBaseUrl;

    @SerializedName("assetHostUrl")
    public String _assetHostUrl;

    /**
     * Primitive int with no unit given here; a missing key leaves it 0.
     */
    @SerializedName("assetCacheLifetime")
    public int _assetCacheLifetime;

    @SerializedName("tokenRewardUrl")
    public String _tokenRewardUrl;

    @SerializedName("tokenHistoryUrl")
    public String _tokenHistoryUrl;

    /**
     * Also primitive, so an absent key gives 0 tiles rather than null.
     */
    @SerializedName("lobbyMaxTiles")
    public int _lobbyMaxTiles;

    @SerializedName("redeemUrl")
    public String _redeemUrl;

    @SerializedName("redeemFeedUrl")
    public String _redeemFeedUrl;

    @SerializedName("FBShareUrl")
    public String _FBShareUrl;

    @SerializedName("logTargets")
    public String _logTargets;

    @SerializedName("logFile")
    public String _logFile;

    @SerializedName("privacyUrl")
    public String _privacyUrl;

    @SerializedName("appId")
    public String _appId;

    @SerializedName("resetPasswordUrl")
    public String _resetPasswordUrl;

    @SerializedName("redeemProductUrl")
    public String _redeemProductUrl;

    @SerializedName("sweepTokenMessage")
    public String _sweepTokenMessage;

    @SerializedName("sweepTokenHeader")
    public String _sweepTokenHeader;

    /**
     * Nested object that stays null when menuLinks is missing from the payload.
     */
    @SerializedName("menuLinks")
    public MenuLinks _menuLinks;

    /**
     * Boolean wrappers keep an absent key (null) apart from an explicit false; unboxing a null one
     * into boolean throws NullPointerException.
     */
    @SerializedName("appsFlyerEnabled")
    public Boolean _appsFlyerEnabled;

    @SerializedName("appsFlyerUserRecognition")
    public Boolean _appsFlyerUserRecognition;

    @SerializedName("appsFlyerIOSKey")
    public String _appsFlyerIOSKey;

    @SerializedName("appsFlyerAndroidKey")
    public String _appsFlyerAndroidKey;

    /**
     * Defaults to 0 when the key is missing.
     */
    @SerializedName("recentWinnerDisplayMinInterval")
    public int _recentWinnerDisplayMinInterval;

    /**
     * Lists are null, not empty, when their key is absent, and each list getter returns this same
     * instance.
     */
    @SerializedName("postrollBonusSweeps")
    public List<PostrollBonusSweeps> _postrollBonusSweeps;

    @SerializedName("sweepsWinnerNameLocation")
    public String _sweepsWinnerNameLocation;

    @SerializedName("revenue")
    public List<Revenue> _revenue;

    @SerializedName("repeatVisitDays")
    public int _repeatVisitDays;

    /**
     * Integers keep the JSON array order, so [3, 5] gives get(0) == 3 and get(1) == 5.
     */
    @SerializedName("offerWallFrequency")
    public List<Integer> _offerWallFrequency;

    @SerializedName("sweepsRewardFrequency")
    public List<Integer> _sweepsRewardFrequency;

    /**
     * A nullable flag like the AppsFlyer ones: null when the key is absent.
     */
    @SerializedName("trusteEnabled")
    public Boolean _trusteEnabled;

    @SerializedName("trusteAppId")
    public String _trusteAppId;

    @SerializedName("trusteAccessToken")
    public String _trusteAccessToken;

    @SerializedName("trusteRefreshToken")
    public String _trusteRefreshToken;

    @SerializedName("trusteSignedClientId")
    public String _trusteSignedClientId;

    @SerializedName("trusteReturnUrl")
    public String _trusteReturnUrl;

    @SerializedName("trusteHasClientPrefUrl")
    public Boolean _trusteHasClientPrefUrl;

    /**
     * A nullable flag as well; a missing leanPlumEnabled reads as null, not false.
     */
    @SerializedName("leanPlumEnabled")
    public Boolean _leanPlumEnabled;

    @SerializedName("leanPlumId")
    public String _leanPlumId;

    @SerializedName("leanPlumDevKey")
    public String _leanPlumDevKey;

    @SerializedName("leanPlumProdKey")
    public String _leanPlumProdKey;

    @SerializedName("nativexIOSId")
    public String _nativexIOSId;

    @SerializedName("nativexAndroidId")
    public String _nativexAndroidId;

    @SerializedName("fyberIOSAppId")
    public String _fyberIOSAppId;

    @SerializedName("fyberAndroidAppId")
    public String _fyberAndroidAppId;

    /**
     * Each element is an Ads object built from one JSON object of the ads array.
     */
    @SerializedName("ads")
    public List<Ads> _ads;

    @SerializedName("googleStoreUrl")
    public String _googleStoreUrl;

    @SerializedName("appleStoreUrl")
    public String _appleStoreUrl;

    /**
     * The key is v26_config while the field is spelled _v26_Config; the annotation keeps them
     * linked.
     */
    @SerializedName("v26_config")
    public V26Config _v26_Config;

    /**
     * A Long wrapper mapped from autopop_close_time, so a missing key gives null; no unit is
     * stated here.
     */
    @SerializedName("autopop_close_time")
    public Long rewardePopUpAutoCloseTime;

    @SerializedName("clearCacheVersionIOS")
    public String _clearCacheVersionIOS;

    @SerializedName("clearCacheVersionAndroid")
    public String _clearCacheVersionAndroid;

    /**
     * Nested Messaging object, null when messaging is absent.
     */
    @SerializedName("messaging")
    public Messaging _messaging;

    /**
     * Nullable, so a payload without is_maintenance_mode_active leaves it null rather than false.
     */
    @SerializedName("is_maintenance_mode_active")
    public Boolean isMaintenanceModeActive;

    @SerializedName("maidpassthroughid")
    public String _maidpassthroughid;

    /**
     * Kept as a plain string; nothing here parses it as a date.
     */
    @SerializedName("appExpiration")
    public String _appExpiration;

    @SerializedName("gcmSenderId")
    public String _gcmSenderId;

    @SerializedName("appleId")
    public String _appleId;

    /**
     * Another pch_app__ key whose prefix the field name drops.
     */
    @SerializedName("pch_app__tokenstatusmoreurl")
    public String tokenStatusMoreUrl;

    @SerializedName("vipMessage")
    public String _vipMessage;

    public String getAppNexusBaseUrl() {
        return appNexusBaseUrl;
    }

    public String getBaseURL() {
        return baseURL;
    }

    /**
     * Returns the wrapper unchanged, so a check such as if (getMaintenanceModeActive()) throws
     * NullPointerException when the key was absent.
     */
    public Boolean getMaintenanceModeActive() {
        return isMaintenanceModeActive;
    }

    /**
     * Returns null when the payload had no autopop_close_time.
     */
    public Long getRewardePopUpAutoCloseTime() {
        return rewardePopUpAutoCloseTime;
    }

    public String getTokenStatusMoreUrl() {
        return tokenStatusMoreUrl;
    }

    public String get_FBShareUrl() {
        return _FBShareUrl;
    }

    /**
     * Returns the live list, so adding or removing entries through it changes this object.
     */
    public List<Ads> get_ads() {
        return _ads;
    }

    public String get_appExpiration() {
        return _appExpiration;
    }

    public String get_appId() {
        return _appId;
    }

    public String get_appleId() {
        return _appleId;
    }

    public String get_appleStoreUrl() {
        return _appleStoreUrl;
    }

    public String get_appsFlyerAndroidKey() {
        return _appsFlyerAndroidKey;
    }

    public Boolean get_appsFlyerEnabled() {
        return _appsFlyerEnabled;
    }

    public String get_appsFlyerIOSKey() {
        return _appsFlyerIOSKey;
    }

    public Boolean get_appsFlyerUserRecognition() {
        return _appsFlyerUserRecognition;
    }

    /**
     * Returns 0, not null, when the key was missing.
     */
    public int get_assetCacheLifetime() {
        return _assetCacheLifetime;
    }

    public String get_assetHostUrl() {
        return _assetHostUrl;
    }

    public String get_clearCacheVersionAndroid() {
        return _clearCacheVersionAndroid;
    }

    public String get_clearCacheVersionIOS() {
        return _clearCacheVersionIOS;
    }

    public String get_currentVersion() {
        return _currentVersion;
    }

    public String get_fyberAndroidAppId() {
        return _fyberAndroidAppId;
    }

    public String get_fyberIOSAppId() {
        return _fyberIOSAppId;
    }

    public String get_gcmSenderId() {
        return _gcmSenderId;
    }

    public String get_googleStoreUrl() {
        return _googleStoreUrl;
    }

    public String get_leanPlumDevKey() {
        return _leanPlumDevKey;
    }

    public Boolean get_leanPlumEnabled() {
        return _leanPlumEnabled;
    }

    public String get_leanPlumId() {
        return _leanPlumId;
    }

    public String get_leanPlumProdKey() {
        return _leanPlumProdKey;
    }

    /**
     * Returns 0 when lobbyMaxTiles was absent.
     */
    public int get_lobbyMaxTiles() {
        return _lobbyMaxTiles;
    }

    public String get_logFile() {
        return _logFile;
    }

    public String get_logTargets() {
        return _logTargets;
    }

    public String get_maidpassthroughid() {
        return _maidpassthroughid;
    }

    public MenuLinks get_menuLinks() {
        return _menuLinks;
    }

    public Messaging get_messaging() {
        return _messaging;
    }

    public String get_nativexAndroidId() {
        return _nativexAndroidId;
    }

    public String get_nativexIOSId() {
        return _nativexIOSId;
    }

    /**
     * Null when offerWallFrequency was absent; otherwise the same list instance.
     */
    public List<Integer> get_offerWallFrequency() {
        return _offerWallFrequency;
    }

    public List<PostrollBonusSweeps> get_postrollBonusSweeps() {
        return _postrollBonusSweeps;
    }

    public String get_privacyUrl() {
        return _privacyUrl;
    }

    public int get_recentWinnerDisplayMinInterval() {
        return _recentWinnerDisplayMinInterval;
    }

    public String get_redeemFeedUrl() {
        return _redeemFeedUrl;
    }

    public String get_redeemProductUrl() {
        return _redeemProductUrl;
    }

    public String get_redeemUrl() {
        return _redeemUrl;
    }

    public int get_repeatVisitDays() {
        return _repeatVisitDays;
    }

    public String get_requiredVersion() {
        return _requiredVersion;
    }

    public String get_resetPasswordUrl() {
        return _resetPasswordUrl;
    }

    public List<Revenue> get_revenue() {
        return _revenue;
    }

    public String get_sweepTokenHeader() {
        return _sweepTokenHeader;
    }

    public String get_sweepTokenMessage() {
        return _sweepTokenMessage;
    }

    public List<Integer> get_sweepsRewardFrequency() {
        return _sweepsRewardFrequency;
    }

    public String get_sweepsWinnerNameLocation() {
        return _sweepsWinnerNameLocation;
    }

    public String get_tokenHistoryUrl() {
        return _tokenHistoryUrl;
    }

    public String get_tokenRewardUrl() {
        return _tokenRewardUrl;
    }

    public String get_trusteAccessToken() {
        return _trusteAccessToken;
    }

    public String get_trusteAppId() {
        return _trusteAppId;
    }

    public Boolean get_trusteEnabled() {
        return _trusteEnabled;
    }

    public Boolean get_trusteHasClientPrefUrl() {
        return _trusteHasClientPrefUrl;
    }

    public String get_trusteRefreshToken() {
        return _trusteRefreshToken;
    }

    public String get_trusteReturnUrl() {
        return _trusteReturnUrl;
    }

    public String get_trusteSignedClientId() {
        return _trusteSignedClientId;
    }

    public V26Config get_v26_Config() {
        return _v26_Config;
    }

    public String get_vipMessage() {
        return _vipMessage;
    }

    /**
     * Replaces the VIP message after deserialization; the other fields have no setters.
     */
    public void set_vipMessage(String _vipMessage) {
        this._vipMessage = _vipMessage;
    }
}
