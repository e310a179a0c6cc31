/*
 * Holds one action record that Gson fills from JSON, where each @SerializedName binds a JSON key
 * to a public field and the getters and setters only read or write that field, with no checks and
 * no copies. Gson builds the object through the no-argument constructor, so fields with
 * initializers keep those values when a key is absent, and every other field stays null, 0 or
 * false. The class also implements Parcelable so an instance can be passed between Android
 * components. writeToParcel and the Parcel constructor move one fixed subset of fields in one
 * shared order, and both must change together.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import pch.apps.pchslots.persistence.dao.slot_machine.model.frames.FramesResponse;

/**
 * Every field is public and most also have accessors, so callers can write a field directly and
 * skip the setter. Neither path validates anything.
 */
public class Action implements Parcelable{
    /**
     * This is a primitive, so a missing "bonus" key leaves it false. It is not parcelled, so it
     * comes back false after a parcel round trip.
     */
    @SerializedName("bonus") public boolean _bonus;
    @SerializedName("bottomColor") public String _bottomColor;
    @SerializedName("buttonColor") public String _buttonColor;
    @SerializedName("buttonText") public String _buttonText;
    @SerializedName("credentials") public String _credentials;
    @SerializedName("description") public String _description;
    @SerializedName("factsUrl") public String _factsUrl;
    @SerializedName("featureIcon") public String _featureIcon;
    /**
     * A missing "id" key leaves this at 0. It is the first value written to and read from a
     * parcel.
     */
    @SerializedName("id") public int _id;
    @SerializedName("momentId") public String _momentId;
    @SerializedName("name") public String _name;
    @SerializedName("rulesUrl") public String _rulesUrl;
    /**
     * Defaults to 1. A payload without "status" and a plain new Action() both report 1, while the
     * Parcel constructor overwrites it with the parcelled int.
     */
    @SerializedName("status") public int _status = 1;
    @SerializedName("tileIcon") public String _tileIcon;
    @SerializedName("topColor") public String _topColor;
    /**
     * The JSON keys here are all lowercase, but the accessors get_actionController and
     * get_actionName use camel case. Both fields are parcelled right after status.
     */
    @SerializedName("actioncontroller") public String _actioncontroller;
    @SerializedName("actionname") public String _actionname;
    /**
     * These display fields, from the two sweeps lines through the gradient end, are written to a
     * parcel in the order they are declared here.
     */
    @SerializedName("pch_app_fs_sweeps__line1") public String mPchAppFsSweepsLine1;
    @SerializedName("pch_app_fs_sweeps__line2") public String mPchAppFsSweepsLine2;
    @SerializedName("pch_app_image__rectangle__2x") public String mPchAppImageRectangle;
    @SerializedName("pch_app_button__button_text") public String mPchAppButtonText;
    @SerializedName("pch_app_button__button_text_color") public String mPchAppButtonTextColor;
    @SerializedName("pch_app_button__button_border_color") public String mPchAppButtonBorderColor;
    @SerializedName("pch_app_button__button_background_color") public String mPchAppButtonBackgroundColor;
    @SerializedName("pch_app_button__button_icon_image") public String mPchAppButtonIconImage;
    @SerializedName("pch_app_background_gradient_start") public String mPchAppBackgroundGradientStart;
    @SerializedName("pch_app_background_gradient_end") public String mPchAppBackgroundGradientEnd;
    /**
     * The primary-button fields of the sub-screen group are parcelled after the gradient fields,
     * in this order: background, border, text, text colour, then action.
     */
    @SerializedName("pch_app_subcomp__button_background_color")
    public String subscreenCompleteButtonBackgroundColor;
    @SerializedName("pch_app_subcomp__button_border_color") public String subscreenCompleteButtonBorderColor;
    @SerializedName("pch_app_subcomp__button_text") public String subscreenCompleteButtonText;
    @SerializedName("pch_app_subcomp__button_text_color") public String subscreenCompleteButtonTextColor;

    /**
     * Kept as a raw string. Nothing in this class interprets or checks it.
     */
    @SerializedName("pch_app_subcomp__button_action") public String subscreenCompleteButtonAction;

    /**
     * The second-button fields follow the same five-field order as the first button, both here and
     * in the parcel.
     */
    @SerializedName("pch_app_subcomp__button2_background_color")
    public String subscreenCompleteSecondaryButtonBackgroundColor;
    @SerializedName("pch_app_subcomp__button2_border_color") public String subscreenCompleteSecondaryButtonBorderColor;
    @SerializedName("pch_app_subcomp__button2_text") public String subscreenCompleteSecondaryButtonText;
    @SerializedName("pch_app_subcomp__button2_text_color") public String subscreenCompleteSecondaryButtonTextColor;

    @SerializedName("pch_app_subcomp__button2_action") public String subscreenCompleteSecondaryButtonAction;

    /**
     * Headline, subtext and image are the last three strings in the parcel. The Parcel constructor
     * reads subscreenCompleteImageUrl last.
     */
    @SerializedName("pch_app_subcomp__headline") public String subscreenCompleteHeadline;
    @SerializedName("pch_app_subcomp__subtext") public String subscreenCompleteSubtext;
    @SerializedName("pch_app_subcomp__image2") public String subscreenCompleteImageUrl;

    /**
     * Gson calls this constructor, so the initializers for _status, sweepsSubmit, loopContentPath
     * and rewarded take effect. Without a no-argument constructor Gson allocates the object
     * without running any initializer, which would leave _status at 0 and sweepsSubmit null.
     */
    public Action() {
    }

    /**
     * Returns the field bound to "pch_app_url", which is declared below this accessor. It is not
     * parcelled.
     */
    public String get_actionUrl() {
        return _actionUrl;
    }

    public void set_actionUrl(String _actionUrl) {
        this._actionUrl = _actionUrl;
    }

    @SerializedName("pch_app_url") public String _actionUrl;

    public String getEnd() {
        return end;
    }

    public String getMessage() {
        return message;
    }

    public String getStart() {
        return start;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStart(String start) {
        this.start = start;
    }

    /**
     * All three animation values are kept as raw strings, so a caller that needs a number must
     * parse them and handle null when a key is missing.
     */
    @SerializedName("pch_app_animation_end_pct") public String end;
    @SerializedName("pch_app_animation_text_field_1") public String message;
    @SerializedName("pch_app_animation_start_pct") public String start;

    /**
     * Only a getter exists, so this is set from JSON or by writing the field directly.
     */
    @SerializedName("orientation")
    public String screenOrientation;

    public String get_momentId() {
        return _momentId;
    }

    public void set_momentId(String _momentId) {
        this._momentId = _momentId;
    }

    public String getScreenOrientation() {
        return screenOrientation;
    }

    /**
     * The ad-server fields below each come in plain and "_a" variants and in rewarded and
     * non-rewarded forms. They have getters but no setters, and none of them is parcelled.
     */
    @SerializedName("secondary_adserver")
    public String secondaryAdserver;

    public String getSecondaryAdserver() {
        return secondaryAdserver;
    }

    @SerializedName("rewarded_secondary_adserver")
    public String rewardedSecondaryAdserver;

    @SerializedName("rewarded_secondary_adserver_a")
    public String rewardedSecondaryAdserverA;

    @SerializedName("secondary_adserver_a")
    public String secondaryAdserverA;

    public String getSecondaryAdserverA() {
        return secondaryAdserverA;
    }

    public String getRewardedSecondaryAdserver() {
        return rewardedSecondaryAdserver;
    }

    public String getRewardedSecondaryAdserverA() {
        return rewardedSecondaryAdserverA;
    }

    /**
     * This is bound to "primary_adserver". Its sibling keys add the "_a" suffix or the "rewarded_"
     * prefix.
     */
    @SerializedName("primary_adserver")
    public String primaryAdserver;

    public String getPrimaryAdserver() {
        return primaryAdserver;
    }

    @SerializedName("primary_adserver_a")
    public String primaryAdserverA;

    @SerializedName("rewarded_primary_adserver")
    public String rewardedPrimaryAdserver;

    public String getPrimaryAdserverA() {
        return primaryAdserverA;
    }

    public String getRewardedPrimaryAdserver() {
        return rewardedPrimaryAdserver;
    }

    public String getRewardedPrimaryAdserverA() {
        return rewardedPrimaryAdserverA;
    }

    @SerializedName("rewarded_primary_adserver_a")
    public String rewardedPrimaryAdserverA;

    /**
     * The placement-id keys end in "__android" with a double underscore. Gson matches keys
     * exactly, so each key must appear in the payload exactly as written.
     */
    @SerializedName("secondary_adserver_placementid__android")
    public String secondaryAdserverPlacementId;

    public String getSecondaryAdserverPlacementId() {
        return secondaryAdserverPlacementId;
    }

    /**
     * The key here spells "placementid_android_a" with a single underscore, unlike its siblings.
     * The payload must use that exact spelling or the field stays null.
     */
    @SerializedName("rewarded_secondary_adserver_placementid_android_a")
    public String rewardedSecondaryAdserverPlacementIdA;

    @SerializedName("rewarded_secondary_adserver_placementid__android")
    public String rewardedSecondaryAdserverPlacementId;

    @SerializedName("secondary_adserver_placementid__android_a")
    public String secondaryAdserverPlacementIdA;

    public String getSecondaryAdserverPlacementIdA() {
        return secondaryAdserverPlacementIdA;
    }

    public String getRewardedSecondaryAdserverPlacementIdA() {
        return rewardedSecondaryAdserverPlacementIdA;
    }

    public String getRewardedSecondaryAdserverPlacementId() {
        return rewardedSecondaryAdserverPlacementId;
    }

    @SerializedName("primary_adserver_placementid__android")
    public String primaryAdserverPlacementId;

    public String getPrimaryAdserverPlacementId() {
        return primaryAdserverPlacementId;
    }

    @SerializedName("rewarded_primary_adserver_placementid__android")
    public String rewardedPrimaryAdserverPlacementId;

    public String getRewardedPrimaryAdserverPlacementId() {
        return rewardedPrimaryAdserverPlacementId;
    }

    @SerializedName("primary_adserver_placementid__android_a")
    public String primaryAdserverPlacementIdA;

    public String getPrimaryAdserverPlacementIdA() {
        return primaryAdserverPlacementIdA;
    }

    public String getRewardedPrimaryAdserverPlacementIdA() {
        return rewardedPrimaryAdserverPlacementIdA;
    }

    /**
     * Returns the field bound to "app_id_android", declared below. It is null when the key is
     * absent.
     */
    public String getAppIdAndroid() {
        return appIdAndroid;
    }

    @SerializedName("rewarded_primary_adserver_placementid__android_a")
    public String rewardedPrimaryAdserverPlacementIdA;

    @SerializedName("app_id_android")
    public String appIdAndroid;

    /**
     * A primitive int, so a missing key gives 0 rather than null. Callers cannot tell a missing
     * key from an explicit 0.
     */
    @SerializedName("pch_app_slots__slot_backend_machine_id")
    public int slotBackendMachineId;

    /**
     * The value is held as a string, not as a number. Nothing here parses it.
     */
    @SerializedName("pch_app_slots_iwe_value")
    public String slotInstantWinValue;

    @SerializedName("pch_app_slots__round_number")
    public String slotRoundNumber;

    /**
     * Three bundle URLs, one for each of the 1x, 2x and 3x keys. Each is stored independently, and
     * the class does not pick between them.
     */
    @SerializedName("pch_app_slots__asset_bundle__1x")
    public String slotAssetsBundleUrl1x;

    @SerializedName("pch_app_slots__asset_bundle__2x")
    public String slotAssetsBundleUrl2x;

    @SerializedName("pch_app_slots__asset_bundle__3x")
    public String slotAssetsBundleUrl3x;

    /**
     * Reel colours are raw strings, each null when its key is missing.
     */
    @SerializedName("pch_app_slots__reel_color_1")
    public String slotReelColor1;

    @SerializedName("pch_app_slots__reel_color_2")
    public String slotReelColor2;

    @SerializedName("pch_app_slots__reel_color_3")
    public String slotReelColor3;

    /**
     * Gson fills this from a JSON array of integers. It stays null when the key is absent, and an
     * empty JSON array gives a zero-length array.
     */
    @SerializedName("rightAnimationDelay")
    public int[] slotRightAnimationDelay;

    @SerializedName("leftAnimationDelay")
    public int[] slotLeftAnimationDelay;

    /**
     * Like the right-side rate further down, this is a string that the caller must parse.
     */
    @SerializedName("pch_app_slots__left_animation_frame_rate")
    public String slotLeftAnimationFrameRate;

    public String getGameNumber() {
        return gameNumber;
    }

    public void setGameNumber(String gameNumber) {
        this.gameNumber = gameNumber;
    }

    /**
     * Bound to "pch_app_gamenumber". It is kept as a string and not parcelled.
     */
    @SerializedName("pch_app_gamenumber") public String gameNumber;

    public String getIwPackageDir() {
        return iwPackageDir;
    }

    public void setIwPackageDir(String iwPackageDir) {
        this.iwPackageDir = iwPackageDir;
    }

    /**
     * Bound to "pch_app_iw__package_directory". The sbg fields below follow the same pattern of
     * getter, setter and field.
     */
    @SerializedName("pch_app_iw__package_directory") public String iwPackageDir;

    public String getSbgPackageDir() {
        return sbgPackageDir;
    }

    public void setSbgPackageDir(String sbgPackageDir) {
        this.sbgPackageDir = sbgPackageDir;
    }

    @SerializedName("pch_app_sbg__package_directory") public String sbgPackageDir;

    public String getSbgGameId() {
        return sbgGameId;
    }

    public void setSbgGameId(String sbgGameId) {
        this.sbgGameId = sbgGameId;
    }

    @SerializedName("pch_app_sbg__sbg_game_id") public String sbgGameId;

    public String getSbgGamePackageUrl() {
        return sbgGamePackageUrl;
    }

    public void setSbgGamePackageUrl(String sbgGamePackageUrl) {
        this.sbgGamePackageUrl = sbgGamePackageUrl;
    }

    @SerializedName("pch_app_sbg__game_package") public String sbgGamePackageUrl;


    /**
     * The right-side frame rate is declared apart from its left counterpart, but it behaves the
     * same way: a string, null when absent.
     */
    @SerializedName("pch_app_slots__right_animation_frame_rate")
    public String slotRightAnimationFrameRate;

    public String getSlotAssetsBundleUrl1x() {
        return slotAssetsBundleUrl1x;
    }

    public void setSlotAssetsBundleUrl1x(String slotAssetsBundleUrl1x) {
        this.slotAssetsBundleUrl1x = slotAssetsBundleUrl1x;
    }

    public String getSlotAssetsBundleUrl2x() {
        return slotAssetsBundleUrl2x;
    }

    public void setSlotAssetsBundleUrl2x(String slotAssetsBundleUrl2x) {
        this.slotAssetsBundleUrl2x = slotAssetsBundleUrl2x;
    }

    public String getSlotAssetsBundleUrl3x() {
        return slotAssetsBundleUrl3x;
    }

    public void setSlotAssetsBundleUrl3x(String slotAssetsBundleUrl3x) {
        this.slotAssetsBundleUrl3x = slotAssetsBundleUrl3x;
    }

    public String getSlotReelColor1() {
        return slotReelColor1;
    }

    public void setSlotReelColor1(String slotReelColor1) {
        this.slotReelColor1 = slotReelColor1;
    }

    public String getSlotReelColor2() {
        return slotReelColor2;
    }

    public void setSlotReelColor2(String slotReelColor2) {
        this.slotReelColor2 = slotReelColor2;
    }

    public String getSlotReelColor3() {
        return slotReelColor3;
    }

    public void setSlotReelColor3(String slotReelColor3) {
        this.slotReelColor3 = slotReelColor3;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements show up in this
     * object.
     */
    public int[] getSlotLeftAnimationDelay() {
        return slotLeftAnimationDelay;
    }

    /**
     * Stores the given reference without copying it, so later changes to the caller's array affect
     * this action. Null is accepted.
     */
    public void setSlotLeftAnimationDelay(int[] slotLeftAnimationDelay) {
        this.slotLeftAnimationDelay = slotLeftAnimationDelay;
    }

    public int[] getSlotRightAnimationDelay() {
        return slotRightAnimationDelay;
    }

    public void setSlotRightAnimationDelay(int[] slotRightAnimationDelay) {
        this.slotRightAnimationDelay = slotRightAnimationDelay;
    }

    public String getSlotLeftAnimationFrameRate() {
        return slotLeftAnimationFrameRate;
    }

    public void setSlotLeftAnimationFrameRate(String slotLeftAnimationFrameRate) {
        this.slotLeftAnimationFrameRate = slotLeftAnimationFrameRate;
    }

    public String getSlotRightAnimationFrameRate() {
        return slotRightAnimationFrameRate;
    }

    public void setSlotRightAnimationFrameRate(String slotRightAnimationFrameRate) {
        this.slotRightAnimationFrameRate = slotRightAnimationFrameRate;
    }

    /**
     * Returns 0 when the payload had no machine id.
     */
    public int getSlotBackendMachineId() {
        return slotBackendMachineId;
    }

    public void setSlotBackendMachineId(int slotBackendMachineId) {
        this.slotBackendMachineId = slotBackendMachineId;
    }

    public String getSlotInstantWinValue() {
        return slotInstantWinValue;
    }

    public void setSlotInstantWinValue(String slotInstantWinValue) {
        this.slotInstantWinValue = slotInstantWinValue;
    }

    public String getSlotRoundNumber() {
        return slotRoundNumber;
    }

    public void setSlotRoundNumber(String slotRoundNumber) {
        this.slotRoundNumber = slotRoundNumber;
    }

    public String getUrlReference() {
        return urlReference;
    }

    @SerializedName("pch_url_reference")
    public String urlReference;

    /**
     * Gson parses this nested object with FramesResponse's own field mappings. It is null when the
     * key is absent and is not parcelled.
     */
    @SerializedName("reelSpriteConfig")
    public FramesResponse reelSpriteConfig;

    public FramesResponse getReelSpriteConfig() {
        return reelSpriteConfig;
    }

    /**
     * A boxed Boolean has three states: true, false, or null when the key is missing. Callers must
     * check for null before unboxing.
     */
    @SerializedName("pch_app_replace_parameters")
    public Boolean replaceParameters;

    public Boolean getReplaceParameters() {
        return replaceParameters;
    }

    @SerializedName("user_type_permission")
    public String userTypePermission;

    public String getUserTypePermission() {
        return userTypePermission;
    }

    /**
     * A primitive, so an absent "remove_tid" key reads as false.
     */
    @SerializedName("remove_tid")
    public boolean removeTID;

    public boolean isRemoveTID() {
        return removeTID;
    }

    /**
     * The host name, version and video fields are read-only strings with no setters.
     */
    @SerializedName("pch_app_host_name")
    public String pchAppHostName;

    public String getPchAppHostName() {
        return pchAppHostName;
    }

    public String getPchAppHostVersion() {
        return pchAppHostVersion;
    }

    public String getPchAppHostVideo() {
        return pchAppHostVideo;
    }

    @SerializedName("pch_app_host_video")
    public String pchAppHostVideo;

    @SerializedName("pch_app_host_version")
    public String pchAppHostVersion;

    public String getStoreRedirectContentPath() {
        return storeRedirectContentPath;
    }

    @SerializedName("store_redirect_content_path")
    public String storeRedirectContentPath;

    /**
     * Reads _actionname, the field bound to the lowercase "actionname" key.
     */
    public String get_actionName() {
        return _actionname;
    }

    public String get_actionController() {
        return _actioncontroller;
    }

    /**
     * This and the fail-over flags below are boxed Booleans. Each getter can return null when its
     * key is absent, and unboxing that null throws a NullPointerException.
     */
    @SerializedName("rewarded_doubler_ad")
    public Boolean rewardedDoublerAd;

    /**
     * Each fail-over condition comes in a plain and an "_a" variant bound to separate keys. The
     * class never falls back from one to the other.
     */
    @SerializedName("fail_over_to_interstitial_if_over_decline_limit_a")
    public Boolean failOverToInterstitialIfOverDeclineLimitA;

    @SerializedName("fail_over_to_interstitial_if_no_cache_a")
    public Boolean failOverToInterstitialIfNoCacheA;

    @SerializedName("fail_over_to_interstitial_if_over_decline_limit")
    public Boolean failOverToInterstitialIfOverDeclineLimit;

    @SerializedName("fail_over_to_interstitial_if_play_limit_exceeded")
    public Boolean failOverToInterstitialIfPlayLimitExceeded;

    @SerializedName("fail_over_to_interstitial_if_play_limit_exceeded_a")
    public Boolean failOverToInterstitialIfPlayLimitExceededA;

    @SerializedName("fail_over_to_interstitial_if_no_cache")
    public Boolean failOverToInterstitialIfNoCache;

    /**
     * Bound to "pch_app_dailyprize__doubler_filter". It can be null, like the other boxed flags.
     */
    @SerializedName("pch_app_dailyprize__doubler_filter")
    public Boolean mDoublerFilter;

    public Boolean getDoublerFilter() {
        return mDoublerFilter;
    }

    public Boolean getRewardedDoublerAd() {
        return rewardedDoublerAd;
    }

    public Boolean getFailOverToInterstitialIfPlayLimitExceededA() {
        return failOverToInterstitialIfPlayLimitExceededA;
    }

    public Boolean getFailOverToInterstitialIfPlayLimitExceeded() {
        return failOverToInterstitialIfPlayLimitExceeded;
    }

    public Boolean getFailOverToInterstitialIfNoCacheA() {
        return failOverToInterstitialIfNoCacheA;
    }

    public Boolean getFailOverToInterstitialIfOverDeclineLimitA() {
        return failOverToInterstitialIfOverDeclineLimitA;
    }

    public Boolean getFailOverToInterstitialIfOverDeclineLimit() {
        return failOverToInterstitialIfOverDeclineLimit;
    }

    public Boolean getFailOverToInterstitialIfNoCache() {
        return failOverToInterstitialIfNoCache;
    }

    /**
     * Returns false when "pch_app_lp_synchronous" is missing, because the field is a primitive.
     */
    public boolean isSynchronous() {
        return synchronous;
    }

    @SerializedName("pch_app_lp_synchronous")
    public boolean synchronous;

    public int get_id() {
        return _id;
    }

    public String get_name() {
        return _name;
    }

    /**
     * After deserialisation this is the JSON value, or 1 if the key was absent.
     */
    public int get_status() {
        return _status;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    /**
     * Stores any int. No range is enforced.
     */
    public void set_status(int _status) {
        this._status = _status;
    }

    /**
     * Writes _actionname, the same field that get_actionName reads and that is parcelled fifth.
     */
    public void set_actionName(String _actionname) {
        this._actionname = _actionname;
    }

    public boolean is_bonus() {
        return _bonus;
    }

    public void set_bonus(boolean _bonus) {
        this._bonus = _bonus;
    }

    /**
     * Writes _actioncontroller, which is parcelled fourth.
     */
    public void set_actionController(String _actioncontroller) {
        this._actioncontroller = _actioncontroller;
    }

    public String get_bottomColor() {
        return _bottomColor;
    }

    public void set_bottomColor(String _bottomColor) {
        this._bottomColor = _bottomColor;
    }

    public String get_buttonColor() {
        return _buttonColor;
    }

    public void set_buttonColor(String _buttonColor) {
        this._buttonColor = _buttonColor;
    }

    public String get_buttonText() {
        return _buttonText;
    }

    public void set_buttonText(String _buttonText) {
        this._buttonText = _buttonText;
    }

    public String get_credentials() {
        return _credentials;
    }

    public void set_credentials(String _credentials) {
        this._credentials = _credentials;
    }

    public String get_description() {
        return _description;
    }

    public void set_description(String _description) {
        this._description = _description;
    }

    public String get_factsUrl() {
        return _factsUrl;
    }

    public void set_factsUrl(String _factsUrl) {
        this._factsUrl = _factsUrl;
    }

    public String get_featureIcon() {
        return _featureIcon;
    }

    public void set_featureIcon(String _featureIcon) {
        this._featureIcon = _featureIcon;
    }

    public String get_rulesUrl() {
        return _rulesUrl;
    }

    public void set_rulesUrl(String _rulesUrl) {
        this._rulesUrl = _rulesUrl;
    }

    public String get_tileIcon() {
        return _tileIcon;
    }

    public void set_tileIcon(String _tileIcon) {
        this._tileIcon = _tileIcon;
    }

    public String get_topColor() {
        return _topColor;
    }

    public void set_topColor(String _topColor) {
        this._topColor = _topColor;
    }

    /**
     * From here through the sub-screen accessors, every getter and setter touches a field that
     * survives a parcel round trip.
     */
    public String getPchAppFsSweepsLine1() {
        return mPchAppFsSweepsLine1;
    }

    public void setPchAppFsSweepsLine1(String pchAppFsSweepsLine1) {
        mPchAppFsSweepsLine1 = pchAppFsSweepsLine1;
    }

    public String getPchAppFsSweepsLine2() {
        return mPchAppFsSweepsLine2;
    }

    public void setPchAppFsSweepsLine2(String pchAppFsSweepsLine2) {
        mPchAppFsSweepsLine2 = pchAppFsSweepsLine2;
    }

    public String getPchAppImageRectangle() {
        return mPchAppImageRectangle;
    }

    public void setPchAppImageRectangle(String pchAppImageRectangle) {
        mPchAppImageRectangle = pchAppImageRectangle;
    }

    public String getPchAppButtonText() {
        return mPchAppButtonText;
    }

    public void setPchAppButtonText(String pchAppButtonText) {
        mPchAppButtonText = pchAppButtonText;
    }

    public String getPchAppButtonTextColor() {
        return mPchAppButtonTextColor;
    }

    public void setPchAppButtonTextColor(String pchAppButtonTextColor) {
        mPchAppButtonTextColor = pchAppButtonTextColor;
    }

    public String getPchAppButtonBorderColor() {
        return mPchAppButtonBorderColor;
    }

    public void setPchAppButtonBorderColor(String pchAppButtonBorderColor) {
        mPchAppButtonBorderColor = pchAppButtonBorderColor;
    }

    public String getPchAppButtonBackgroundColor() {
        return mPchAppButtonBackgroundColor;
    }

    public void setPchAppButtonBackgroundColor(String pchAppButtonBackgroundColor) {
        mPchAppButtonBackgroundColor = pchAppButtonBackgroundColor;
    }

    public String getPchAppButtonIconImage() {
        return mPchAppButtonIconImage;
    }

    public void setPchAppButtonIconImage(String pchAppButtonIconImage) {
        mPchAppButtonIconImage = pchAppButtonIconImage;
    }

    public String getPchAppBackgroundGradientStart() {
        return mPchAppBackgroundGradientStart;
    }

    public void setPchAppBackgroundGradientStart(String pchAppBackgroundGradientStart) {
        mPchAppBackgroundGradientStart = pchAppBackgroundGradientStart;
    }

    public String getPchAppBackgroundGradientEnd() {
        return mPchAppBackgroundGradientEnd;
    }

    public void setPchAppBackgroundGradientEnd(String pchAppBackgroundGradientEnd) {
        mPchAppBackgroundGradientEnd = pchAppBackgroundGradientEnd;
    }

    public String getSubscreenCompleteButtonBackgroundColor() {
        return subscreenCompleteButtonBackgroundColor;
    }

    public void setSubscreenCompleteButtonBackgroundColor(String subscreenCompleteButtonBackgroundColor) {
        this.subscreenCompleteButtonBackgroundColor = subscreenCompleteButtonBackgroundColor;
    }

    public String getSubscreenCompleteButtonBorderColor() {
        return subscreenCompleteButtonBorderColor;
    }

    public void setSubscreenCompleteButtonBorderColor(String subscreenCompleteButtonBorderColor) {
        this.subscreenCompleteButtonBorderColor = subscreenCompleteButtonBorderColor;
    }

    public String getSubscreenCompleteButtonText() {
        return subscreenCompleteButtonText;
    }

    public void setSubscreenCompleteButtonText(String subscreenCompleteButtonText) {
        this.subscreenCompleteButtonText = subscreenCompleteButtonText;
    }

    public String getSubscreenCompleteButtonTextColor() {
        return subscreenCompleteButtonTextColor;
    }

    public void setSubscreenCompleteButtonTextColor(String subscreenCompleteButtonTextColor) {
        this.subscreenCompleteButtonTextColor = subscreenCompleteButtonTextColor;
    }

    public String getSubscreenCompleteButtonAction() {
        return subscreenCompleteButtonAction;
    }

    public void setSubscreenCompleteButtonAction(String subscreenCompleteButtonAction) {
        this.subscreenCompleteButtonAction = subscreenCompleteButtonAction;
    }

    public String getSubscreenCompleteSecondaryButtonBackgroundColor() {
        return subscreenCompleteSecondaryButtonBackgroundColor;
    }

    public void setSubscreenCompleteSecondaryButtonBackgroundColor(String subscreenCompleteSecondaryButtonBackgroundColor) {
        this.subscreenCompleteSecondaryButtonBackgroundColor = subscreenCompleteSecondaryButtonBackgroundColor;
    }

    public String getSubscreenCompleteSecondaryButtonBorderColor() {
        return subscreenCompleteSecondaryButtonBorderColor;
    }

    public void setSubscreenCompleteSecondaryButtonBorderColor(String subscreenCompleteSecondaryButtonBorderColor) {
        this.subscreenCompleteSecondaryButtonBorderColor = subscreenCompleteSecondaryButtonBorderColor;
    }

    public String getSubscreenCompleteSecondaryButtonText() {
        return subscreenCompleteSecondaryButtonText;
    }

    public void setSubscreenCompleteSecondaryButtonText(String subscreenCompleteSecondaryButtonText) {
        this.subscreenCompleteSecondaryButtonText = subscreenCompleteSecondaryButtonText;
    }

    public String getSubscreenCompleteSecondaryButtonTextColor() {
        return subscreenCompleteSecondaryButtonTextColor;
    }

    public void setSubscreenCompleteSecondaryButtonTextColor(String subscreenCompleteSecondaryButtonTextColor) {
        this.subscreenCompleteSecondaryButtonTextColor = subscreenCompleteSecondaryButtonTextColor;
    }

    public String getSubscreenCompleteSecondaryButtonAction() {
        return subscreenCompleteSecondaryButtonAction;
    }

    public void setSubscreenCompleteSecondaryButtonAction(String subscreenCompleteSecondaryButtonAction) {
        this.subscreenCompleteSecondaryButtonAction = subscreenCompleteSecondaryButtonAction;
    }

    public String getSubscreenCompleteHeadline() {
        return subscreenCompleteHeadline;
    }

    public void setSubscreenCompleteHeadline(String subscreenCompleteHeadline) {
        this.subscreenCompleteHeadline = subscreenCompleteHeadline;
    }

    public String getSubscreenCompleteSubtext() {
        return subscreenCompleteSubtext;
    }

    public void setSubscreenCompleteSubtext(String subscreenCompleteSubtext) {
        this.subscreenCompleteSubtext = subscreenCompleteSubtext;
    }

    public String getSubscreenCompleteImageUrl() {
        return subscreenCompleteImageUrl;
    }

    public void setSubscreenCompleteImageUrl(String subscreenCompleteImageUrl) {
        this.subscreenCompleteImageUrl = subscreenCompleteImageUrl;
    }

    /**
     * The value comes from the initializer or the setter. Gson maps it only if the payload has a
     * matching key under its naming policy.
     */
    public boolean isLoopContentPath() {
        return loopContentPath;
    }

    public void setLoopContentPath(boolean loopContentPath) {
        this.loopContentPath = loopContentPath;
    }

    public boolean loopContentPath = false;

    /**
     * Starts false and is not parcelled, so a parcel round trip resets it to false even after
     * setRewarded(true).
     */
    public boolean rewarded = false;

    public boolean isRewarded() {
        return rewarded;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public String getMissionBonusName() {
        return missionBonusName;
    }

    /**
     * Bound to "mission_bonus_name". It has a getter only.
     */
    @SerializedName("mission_bonus_name")
    public String missionBonusName;

    public String getPendingPathName() {
        return pendingPathName;
    }

    /**
     * Bound to the key "content_path_name", even though the field is named pendingPathName.
     */
    @SerializedName("content_path_name")
    public String pendingPathName;

    /**
     * Defaults to an empty list, so an absent key gives an empty list, not null. An explicit JSON
     * null sets it to null, because Gson writes null into non-primitive fields.
     */
    @SerializedName("sweepsSubmit")
    public List<Integer> sweepsSubmit = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so adding or removing items through the result changes
     * this action.
     */
    public List<Integer> getSweepsSubmit() {
        return sweepsSubmit;
    }

    /**
     * Stores the reference as given, null included. A later getSweepsSubmit then returns exactly
     * that list.
     */
    public void setSweepsSubmit(List<Integer> sweepsSubmit) {
        this.sweepsSubmit = sweepsSubmit;
    }

    /**
     * The popup fields are raw strings bound to the "pch_app_popup__" keys. None of them is
     * parcelled.
     */
    @SerializedName("pch_app_popup__headerimage")
    public String mPopupHeaderImage;

    @SerializedName("pch_app_popup__text1")
    public String mPopupText1;

    @SerializedName("pch_app_popup__text2")
    public String mPopupText2;

    @SerializedName("pch_app_popup__button1_label")
    public String mPopupBtnLabel1;

    @SerializedName("pch_app_popup__button2_label")
    public String mPopupBtnLabel2;

    @SerializedName("pch_app_popup__button1_action")
    public String mPopupAction1;

    @SerializedName("pch_app_popup__button2_action")
    public String mPopupAction2;

    @SerializedName("pch_app_popup__background_image")
    public String mPopupBackgroundImage;

    /**
     * Width and height are strings, so any layout use needs parsing, and a missing key gives null.
     */
    @SerializedName("pch_app_popup__background_image_width")
    public String mPopupBackgroundImageWidth;

    @SerializedName("pch_app_popup__background_image_height")
    public String mPopupBackgroundImageHeight;

    /**
     * Held as a string, not a boolean, so callers decide how to read its text.
     */
    @SerializedName("pch_app_popup__close_enabled")
    public String mPopupCloseEnabled;

    public String getPopupHeaderImage() {
        return mPopupHeaderImage;
    }

    public String getPopupText1() {
        return mPopupText1;
    }

    public String getPopupText2() {
        return mPopupText2;
    }

    public String getPopupBtnLabel1() {
        return mPopupBtnLabel1;
    }

    public String getPopupBtnLabel2() {
        return mPopupBtnLabel2;
    }

    public String getPopupAction1() {
        return mPopupAction1;
    }

    public String getPopupAction2() {
        return mPopupAction2;
    }

    public String getPopupBackgroundImage() {
        return mPopupBackgroundImage;
    }

    public String getPopupBackgroundImageWidth() {
        return mPopupBackgroundImageWidth;
    }

    public String getPopupBackgroundImageHeight() {
        return mPopupBackgroundImageHeight;
    }

    public String getPopupCloseEnabled() {
        return mPopupCloseEnabled;
    }

    public void setPopupHeaderImage(String popupHeaderImage) {
        mPopupHeaderImage = popupHeaderImage;
    }

    public void setPopupText1(String popupText1) {
        mPopupText1 = popupText1;
    }

    public void setPopupText2(String popupText2) {
        mPopupText2 = popupText2;
    }

    public void setPopupBtnLabel1(String popupBtnLabel1) {
        mPopupBtnLabel1 = popupBtnLabel1;
    }

    public void setPopupBtnLabel2(String popupBtnLabel2) {
        mPopupBtnLabel2 = popupBtnLabel2;
    }

    public void setPopupAction1(String popupAction1) {
        mPopupAction1 = popupAction1;
    }

    public void setPopupAction2(String popupAction2) {
        mPopupAction2 = popupAction2;
    }

    public void setPopupBackgroundImage(String popupBackgroundImage) {
        mPopupBackgroundImage = popupBackgroundImage;
    }

    public void setPopupBackgroundImageWidth(String popupBackgroundImageWidth) {
        mPopupBackgroundImageWidth = popupBackgroundImageWidth;
    }

    public void setPopupBackgroundImageHeight(String popupBackgroundImageHeight) {
        mPopupBackgroundImageHeight = popupBackgroundImageHeight;
    }

    public void setPopupCloseEnabled(String popupCloseEnabled) {
        mPopupCloseEnabled = popupCloseEnabled;
    }

    public String getScSmallTile() {
        return scSmallTile;
    }

    public void setScSmallTile(String scSmallTile) {
        this.scSmallTile = scSmallTile;
    }

    public String getScBigTile() {
        return scBigTile;
    }

    public void setScBigTile(String scBigTile) {
        this.scBigTile = scBigTile;
    }

    public String getScBackground() {
        return scBackground;
    }

    public void setScBackground(String scBackground) {
        this.scBackground = scBackground;
    }

    /**
     * These image fields are bound to the "pch_app_image__scratch_card_" keys. They are exposed
     * through getters and setters and are not parcelled.
     */
    @SerializedName("pch_app_image__scratch_card_small_tile")
    public String scSmallTile;

    @SerializedName("pch_app_image__scratch_card_big_tile")
    public String scBigTile;

    @SerializedName("pch_app_image__scratch_card_background__4x")
    public String scBackground;

    /**
     * Android finds this static field by the exact name CREATOR to rebuild instances, so it must
     * keep that name and stay public and static.
     */
    public static final Creator<Action> CREATOR = new Creator<Action>() {
        @Override
        public Action createFromParcel(Parcel in) {
            // Hands the parcel to the Parcel constructor, which must read values in the same order
            // writeToParcel wrote them.
            return new Action(in);
        }

        @Override
        public Action[] newArray(int size) {
            // Returns an array of the requested size filled with nulls. The framework fills it.
            return new Action[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 says the parcelled contents hold no file descriptors. Only ints and strings
        // are written.
        return 0;
    }

    // Only the id, name, status, controller/action names and display fields are parcelled.
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The two ints and 26 strings below are written in a fixed order: id, name, status,
        // controller, action name, then the display fields. Any insertion here needs the same
        // insertion at the same place in the Parcel constructor.
        parcel.writeInt(_id);
        parcel.writeString(_name);
        parcel.writeInt(_status);
        parcel.writeString(_actioncontroller);
        parcel.writeString(_actionname);
        // The display strings start here. Writing a null string is allowed, and it reads back as
        // null.
        parcel.writeString(mPchAppFsSweepsLine1);
        parcel.writeString(mPchAppFsSweepsLine2);
        parcel.writeString(mPchAppImageRectangle);
        parcel.writeString(mPchAppButtonText);
        parcel.writeString(mPchAppButtonTextColor);
        parcel.writeString(mPchAppButtonBorderColor);
        parcel.writeString(mPchAppButtonBackgroundColor);
        parcel.writeString(mPchAppButtonIconImage);
        parcel.writeString(mPchAppBackgroundGradientStart);
        parcel.writeString(mPchAppBackgroundGradientEnd);
        // The sub-screen fields follow the same order as their declarations: five for the first
        // button, five for the second, then headline, subtext and image.
        parcel.writeString(subscreenCompleteButtonBackgroundColor);
        parcel.writeString(subscreenCompleteButtonBorderColor);
        parcel.writeString(subscreenCompleteButtonText);
        parcel.writeString(subscreenCompleteButtonTextColor);
        parcel.writeString(subscreenCompleteButtonAction);
        parcel.writeString(subscreenCompleteSecondaryButtonBackgroundColor);
        parcel.writeString(subscreenCompleteSecondaryButtonBorderColor);
        parcel.writeString(subscreenCompleteSecondaryButtonText);
        parcel.writeString(subscreenCompleteSecondaryButtonTextColor);
        parcel.writeString(subscreenCompleteSecondaryButtonAction);
        parcel.writeString(subscreenCompleteHeadline);
        parcel.writeString(subscreenCompleteSubtext);
        parcel.writeString(subscreenCompleteImageUrl);
    }

    /**
     * Field initializers run before this body, so _status is first 1 and then replaced, while
     * sweepsSubmit becomes a fresh empty list and loopContentPath and rewarded become false.
     * Fields that are not read stay null, 0 or false.
     */
    public Action(Parcel in) {
        // The types must match the writer position by position. For example, reading a string
        // where status was written as an int would misread every value after it.
        _id = in.readInt();
        _name = in.readString();
        _status = in.readInt();
        _actioncontroller = in.readString();
        _actionname = in.readString();
        mPchAppFsSweepsLine1 = in.readString();
        mPchAppFsSweepsLine2 = in.readString();
        mPchAppImageRectangle = in.readString();
        mPchAppButtonText = in.readString();
        mPchAppButtonTextColor = in.readString();
        mPchAppButtonBorderColor = in.readString();
        mPchAppButtonBackgroundColor = in.readString();
        mPchAppButtonIconImage = in.readString();
        mPchAppBackgroundGradientStart = in.readString();
        mPchAppBackgroundGradientEnd = in.readString();
        // The sub-screen values are read back in the writer's order. The image URL is the last
        // value consumed, which leaves the parcel position just past this action's data.
        subscreenCompleteButtonBackgroundColor = in.readString();
        subscreenCompleteButtonBorderColor = in.readString();
        subscreenCompleteButtonText = in.readString();
        subscreenCompleteButtonTextColor = in.readString();
        subscreenCompleteButtonAction = in.readString();
        subscreenCompleteSecondaryButtonBackgroundColor = in.readString();
        subscreenCompleteSecondaryButtonBorderColor = in.readString();
        subscreenCompleteSecondaryButtonText = in.readString();
        subscreenCompleteSecondaryButtonTextColor = in.readString();
        subscreenCompleteSecondaryButtonAction = in.readString();
        subscreenCompleteHeadline = in.readString();
        subscreenCompleteSubtext = in.readString();
        subscreenCompleteImageUrl = in.readString();
    }
}
