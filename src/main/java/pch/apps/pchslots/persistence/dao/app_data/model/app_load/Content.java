/*
 * Maps one content entry of the backend JSON onto public fields through Gson SerializedName keys,
 * covering tile images, normal and locked button styling, two carousel missions and slots screen
 * settings. Nearly every member is a plain field with a getter that returns it unchanged. The only
 * derived values come from getTileWidth, which turns the free-text width key into a TileWidth, and
 * getTileBackgroundUrl, which uses that result to pick the single or the wide rectangle image.
 * getCashFrenzyBadge swaps a missing badge flag for false, and carouselNumber is filled in after
 * parsing through setCarouselNumber.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Model for a content entry pulled from the backend api
 */
public class Content {

  /**
   * getTileWidth compares these against a lowercased input, so they must stay all lowercase or no
   * JSON value could ever match them.
   */
  public static final String TILE_WIDTH_DOUBLE = "double";
  public static final String TILE_WIDTH_SINGLE = "single";
  public static final String TILE_WIDTH_NONE = "none";

  /**
   * None stands for both a missing width key and any unrecognised value, so callers cannot tell
   * those two cases apart.
   */
  public enum TileWidth {
    None, Single, Double
  }

  /**
   * Gson matches the quoted key, not the field name, so a typo in a key string leaves the field at
   * its default with no parse error.
   */
  @SerializedName ("layout")
  public String _layout;

  @SerializedName ("name")
  public String _name;

  /**
   * A primitive int, so an absent key reads as 0 rather than null.
   */
  @SerializedName ("status")
  public int _status;

  /**
   * Also a primitive int, so an entry without an id gets 0 and cannot be told apart from one whose
   * id really is 0.
   */
  @SerializedName ("id")
  public int _id;

  /**
   * Unlock value and units stay raw strings here; nothing in this class parses or checks them.
   */
  @SerializedName ("unlockValue")
  public String _unlockValue;

  @SerializedName ("unlockUnits")
  public String _unlockUnits;

  @SerializedName ("userSegments")
  public String _userSegments;

  /**
   * Backend keys use double underscores where the field names use single ones, so a key must be
   * copied exactly and not rebuilt from the field name.
   */
  @SerializedName ("pch_app__background_color")
  public String _pch_app_background_color;

  @SerializedName ("pch_app_image__hero__left__2x")
  public String _pch_app_image_hero_left_2x;

  @SerializedName ("pch_app_image__hero__right__2x")
  public String _pch_app_image_hero_right_2x;

  @SerializedName ("pch_app_image__carousel__2x")
  public String _pch_app_image_carousel_2x;

  @SerializedName ("pch_app_image__rectangle__2x")
  public String _pch_app_image_rectangle_2x;

  /**
   * getTileBackgroundUrl returns this image for Double tiles.
   */
  @SerializedName("pch_app_image__rectangle_wide__2x")
  public String _pch_app_image__rectangle_wide__2x;

  public String get_pch_app_image__rectangle_wide__2x() {
    return _pch_app_image__rectangle_wide__2x;
  }

  @SerializedName ("pch_app_image__horizontal__left__2x")
  public String _pch_app_image_horizontal_left_2x;

  @SerializedName ("pch_app_image__horizontal__right__2x")
  public String _pch_app_image_horizontal_right_2x;

  /**
   * This raw width string is the only input to getTileWidth; "single" and "double" in any letter
   * case are recognised, and anything else, including an empty string, gives None.
   */
  @SerializedName ("pch_app_image__rectangle__width__android")
  public String _pch_app_image__rectangle__width;

  /**
   * Has no SerializedName and getTileBackgroundUrl never reads it, so the image used for wide
   * tiles comes from the pch_app_image__rectangle_wide__2x field and not from this one.
   */
  public String _pch_app_image_rectangle_wide;

  public String get_pch_app_image_rectangle_wide() {
    return _pch_app_image_rectangle_wide;
  }

  public void set_pch_app_image_rectangle_wide(String value) {
    _pch_app_image_rectangle_wide = value;
  }

  /**
   * Picks the tile image from getTileWidth: a width of "Single" returns the rectangle 2x URL,
   * "DOUBLE" returns the wide rectangle 2x URL, and a missing or unknown width returns null, as
   * does a matched width whose image key was absent.
   */
  @Nullable
  public String getTileBackgroundUrl() {
    TileWidth tw = getTileWidth();
    if (tw == null)
      return null;
    switch (tw) {
      case Single:
        return _pch_app_image_rectangle_2x;
      case Double:
        return _pch_app_image__rectangle_wide__2x;
      // Reached for TileWidth.None, which gives a tile no background image.
      default:
        return null;
    }
  }

  /**
   * Never returns null; a null width is caught before the switch, because switching on a null
   * String throws NullPointerException.
   */
  public TileWidth getTileWidth() {
    if (_pch_app_image__rectangle__width == null)
      return TileWidth.None;

    // Lowercasing makes the match case-insensitive. For example, "Double" becomes "double", which
    // matches TILE_WIDTH_DOUBLE, so the method returns TileWidth.Double.
    switch (_pch_app_image__rectangle__width.toLowerCase()) {
      case TILE_WIDTH_DOUBLE:
        return TileWidth.Double;
      case TILE_WIDTH_SINGLE:
        return TileWidth.Single;
      default:
        return TileWidth.None;
    }
  }

  @SerializedName ("pch_app_button__button_background_color")
  public String _pch_app_button_button_background_color;

  @SerializedName ("pch_app_button__button_border_color")
  public String _pch_app_button_button_border_color;

  @SerializedName ("pch_app_button__button_text")
  public String _pch_app_button_button_text;

  @SerializedName ("pch_app_button__button_icon_image")
  public String _pch_app_button__button_icon_image;

  @SerializedName ("pch_app_button__button_text_color")
  public String _pch_app_button_button_text_color;

  @SerializedName ("pch_app_locked_button__button_background_color")
  public String _pch_app_locked_button__button_background_color;

  @SerializedName ("pch_app_locked_button__button_border_color")
  public String _pch_app_locked_button__button_border_color;

  @SerializedName ("pch_app_locked_button__button_text")
  public String _pch_app_locked_button__button_text;

  @SerializedName ("pch_app_locked_button__button_icon_image")
  public String _pch_app_locked_button__button_icon_image;

  @SerializedName ("pch_app_locked_button__button_text_color")
  public String _pch_app_locked_button__button_text_color;

  @SerializedName ("pch_app_locked_text")
  public String _pch_app_locked_text;

  @SerializedName ("pch_app_locked_text__bonus1")
  public String _pch_app_locked_text__bonus1;

  @SerializedName ("pch_app_locked_text__singular")
  public String _pch_app_locked_text__singular;

  @SerializedName ("pch_app_unlocked_text")
  public String _pch_app_unlocked_text;

  @SerializedName ("pch_app_content_path_type")
  public String _pch_app_content_path_type;

  /**
   * Null when the key is absent; Gson fills each element from its Action shape.
   */
  @SerializedName ("actions")
  public List<Action> _actions;

  /**
   * Stays false when the key is absent. It is read through the checkEligibility() method, which
   * shares this field's name.
   */
  @SerializedName("check_eligibility")
  public boolean checkEligibility = false;
  /**
   * Kept as an uninterpreted string; this class applies no eligibility rule to it.
   */
  @SerializedName("entryEligibility")
  public String entryEligibility;

  /**
   * A boxed Boolean, so an absent key or a JSON null leaves it null; read it through
   * getCashFrenzyBadge, which maps null to false.
   */
  @SerializedName("cash_frenzy_badge")
  public Boolean cashFrenzyBadge;


  /*** PCHSLOTS CAROUSEL NODES ***/

  /***** MISSION 1 ******/
  @SerializedName("pch_app__m1_bonus_text")
  public String carouselMission1BonusDescription;
  @SerializedName("pch_app__m1_bonus")
  public String carouselMission1BonusAmount;
  @SerializedName("pch_app__m1_bonus_unlock")
  public String carouselMission1BonusCP;
  /**
   * Declared as List<String>, so the backend must send a JSON array here; a single string value
   * makes Gson fail the whole parse.
   */
  @SerializedName("pch_app__carousel_m1_cp")
  public List<String> carouselMission1NormalCPs;
  @SerializedName("pch_app__m1_tracker_token_multiplier")
  public String carouselMission1TrackerTokenMultiplier;
  @SerializedName("pch_app__m1_dp_bonus_name")
  public String carouselMission1DailyPrizeBonusName;
  @SerializedName("pch_app__m1_dp_bonus")
  public String carouselMission1DailyPrizeBonusAmount;
  @SerializedName("pch_app__m1_bg_color")
  public String carouselMission1CarouselBackGroundColor;
  @SerializedName("pch_app__m1_bg_color_2")
  public String carouselMission1CarouselBackGroundColor2;
  @SerializedName("pch_app__m1_tracker_bg_color")
  public String carouselMission1TrackerBackGroundColor;
  @SerializedName("pch_app__m1_uncompleted_color")
  public String carouselMission1TrackerUncompletedColor;
  @SerializedName("pch_app__m1_completed_color")
  public String carouselMission1TrackerCompletedColor;

  ///////////////// MISSION 2 //////////////////

  @SerializedName("pch_app__m2_bonus_text")
  public String carouselMission2BonusDescription;
  @SerializedName("pch_app__m2_bonus")
  public String carouselMission2BonusAmount;
  @SerializedName("pch_app__m2_bonus_unlock")
  public String carouselMission2BonusCP;
  /**
   * Mission 2 uses the same twelve keys as mission 1 with an m2 prefix, listed in a different
   * order; the order of declaration has no effect on Gson mapping.
   */
  @SerializedName("pch_app__m2_completed_color")
  public String carouselMission2TrackerCompletedColor;
  @SerializedName("pch_app__m2_uncompleted_color")
  public String carouselMission2TrackerUncompletedColor;
  @SerializedName("pch_app__carousel_m2_cp")
  public List<String> carouselMission2NormalCPs;
  @SerializedName("pch_app__m2_tracker_token_multiplier")
  public String carouselMission2TrackerTokenMultiplier;
  @SerializedName("pch_app__m2_dp_bonus_name")
  public String carouselMission2DailyPrizeBonusName;
  @SerializedName("pch_app__m2_dp_bonus")
  public String carouselMission2DailyPrizeBonusAmount;
  @SerializedName("pch_app__m2_bg_color")
  public String carouselMission2CarouselBackGroundColor;
  @SerializedName("pch_app__m2_bg_color_2")
  public String carouselMission2CarouselBackGroundColor2;
  @SerializedName("pch_app__m2_tracker_bg_color")
  public String carouselMission2TrackerBackGroundColor;

  /**
   * The only writer of carouselNumber shown here; as a primitive int it reads 0 until this is
   * called.
   */
  public void setCarouselNumber(int carouselNumber) {
    this.carouselNumber = carouselNumber;
  }

  // Set locally, not mapped to a backend key
  public int carouselNumber;


  /**
   * Stored as given; this class does not check it against any known animation names.
   */
  @SerializedName("pch_app__carousel_transition_animation")
  public String carouselTransitionAnimation;

  /***** PCHSLOTS FIELDS ******/

  @SerializedName("pch_app_slots_event_banner")
  public String pchAppSlotsEventBanner;
  /**
   * Multipliers stay strings here, so any numeric parsing and its failure handling belong to the
   * caller.
   */
  @SerializedName("pch_app_slots_token_multiplier")
  public String pchAppSlotsTokenMultiplier;
  @SerializedName("pch_app_slots__header_image")
  public String pchAppSlotsHeaderImage;
  @SerializedName("pch_app_slots__header_text")
  public String pchAppSlotsHeaderText;
  @SerializedName("pch_app_slots__footer_text__new_user")
  public String pchAppSlotsFooterTextNewUser;
  @SerializedName("pch_app_slots__footer_text__returning_user")
  public String pchAppSlotsFooterTextReturningUser;
  @SerializedName("pch_app_slots__round_01_icon")
  public String pchAppSlotsRound01Icon;
  @SerializedName("pch_app_slots__round_02_icon")
  public String pchAppSlotsRound02Icon;
  @SerializedName("pch_app_slots__round_03_icon")
  public String pchAppSlotsRound03Icon;
  @SerializedName("pch_app_slots__round_04_icon")
  public String pchAppSlotsRound04Icon;
  @SerializedName("pch_app_slots__round_05_icon")
  public String pchAppSlotsRound05Icon;
  @SerializedName("pch_app_slots__round_06_icon")
  public String pchAppSlotsRound06Icon;
  @SerializedName("pch_app_slots__round_07_icon")
  public String pchAppSlotsRound07Icon;


  /**
   * A boxed Integer that is null when the key is absent; unboxing it into an int without a null
   * check throws NullPointerException.
   */
  @SerializedName("pch_app_cp__priority")
  public Integer priority;

  /**
   * Like the other lists, this must come as a JSON array and is null when missing.
   */
  @SerializedName("SlotHomeBanners")
  public List<String> slotHomeBanners;

  @SerializedName("SlotHome2MM")
  public String slotHome2MM;

  /**
   * Nullable for the same reason as priority: a missing key leaves null, not 0.
   */
  @SerializedName("pch_app_slots_winner_count")
  public Integer pchAppSlotsWinnerCount;

  @SerializedName("pch_app_slots_tournament_rules_url")
  public String pchAppSlotsTournamentRulesUrl;

  /**
   * The key name differs from the field name, so search by key string when tracing where this
   * value comes from.
   */
  @SerializedName("entry_multiplier_final")
  public String tokenMultiplierFinal;

  /**
   * Parsed as a nested JSON object into AnimationThresholds; null when the key is absent.
   */
  @SerializedName("AnimationThresholds")
  public AnimationThresholds animationThresholds;

  /**
   * Both completion animation colours come from the button key group, although the fields drop
   * that prefix.
   */
  @SerializedName("pch_app_button__button_animation_accent_color")
  public String completeAnimationColorAccent;


  @SerializedName("pch_app_button__button_animation_base_color")
  public String completeAnimationColorBase;

  /* The id of the sweeps rules */
  @SerializedName("pch_app_sweeps_rules_id")
  public String sweepRules;

  /**
   * Returns the checkEligibility field, which defaults to false.
   */
  public boolean checkEligibility(){
    return checkEligibility;
  }

  public AnimationThresholds getAnimationThresholds() {
    return animationThresholds;
  }

  public String getCarouselMission1BonusAmount() {
    return carouselMission1BonusAmount;
  }

  public String getCarouselMission1BonusCP() {
    return carouselMission1BonusCP;
  }

  public String getCarouselMission1BonusDescription() {
    return carouselMission1BonusDescription;
  }

  public String getCarouselMission1CarouselBackGroundColor() {
    return carouselMission1CarouselBackGroundColor;
  }

  public String getCarouselMission1CarouselBackGroundColor2() {
    return carouselMission1CarouselBackGroundColor2;
  }

  public String getCarouselMission1DailyPrizeBonusAmount() {
    return carouselMission1DailyPrizeBonusAmount;
  }

  public String getCarouselMission1DailyPrizeBonusName() {
    return carouselMission1DailyPrizeBonusName;
  }

  /**
   * Returns the stored list itself, so changes the caller makes show up in this Content too.
   */
  public List<String> getCarouselMission1NormalCPs() {
    return carouselMission1NormalCPs;
  }

  public String getCarouselMission1TrackerBackGroundColor() {
    return carouselMission1TrackerBackGroundColor;
  }

  public String getCarouselMission1TrackerCompletedColor() {
    return carouselMission1TrackerCompletedColor;
  }

  public String getCarouselMission1TrackerTokenMultiplier() {
    return carouselMission1TrackerTokenMultiplier;
  }

  public String getCarouselMission1TrackerUncompletedColor() {
    return carouselMission1TrackerUncompletedColor;
  }

  public String getCarouselMission2BonusAmount() {
    return carouselMission2BonusAmount;
  }

  public String getCarouselMission2BonusCP() {
    return carouselMission2BonusCP;
  }

  public String getCarouselMission2BonusDescription() {
    return carouselMission2BonusDescription;
  }

  public String getCarouselMission2CarouselBackGroundColor() {
    return carouselMission2CarouselBackGroundColor;
  }

  public String getCarouselMission2CarouselBackGroundColor2() {
    return carouselMission2CarouselBackGroundColor2;
  }

  public String getCarouselMission2DailyPrizeBonusAmount() {
    return carouselMission2DailyPrizeBonusAmount;
  }

  public String getCarouselMission2DailyPrizeBonusName() {
    return carouselMission2DailyPrizeBonusName;
  }

  public List<String> getCarouselMission2NormalCPs() {
    return carouselMission2NormalCPs;
  }

  public String getCarouselMission2TrackerBackGroundColor() {
    return carouselMission2TrackerBackGroundColor;
  }

  public String getCarouselMission2TrackerCompletedColor() {
    return carouselMission2TrackerCompletedColor;
  }

  public String getCarouselMission2TrackerTokenMultiplier() {
    return carouselMission2TrackerTokenMultiplier;
  }

  public String getCarouselMission2TrackerUncompletedColor() {
    return carouselMission2TrackerUncompletedColor;
  }

  public int getCarouselNumber() {
    return carouselNumber;
  }

  public String getCarouselTransitionAnimation() {
    return carouselTransitionAnimation;
  }

  /**
   * Maps null to Boolean.FALSE, so callers can unbox the result without a null check; an explicit
   * true or false is passed through unchanged.
   */
  public Boolean getCashFrenzyBadge() {
    return cashFrenzyBadge != null ? cashFrenzyBadge : Boolean.FALSE;
  }

  public String getCompleteAnimationColorAccent() {
    return completeAnimationColorAccent;
  }

  public String getCompleteAnimationColorBase() {
    return completeAnimationColorBase;
  }

  public String getEntryEligibility() {
    return entryEligibility;
  }

  public String getPchAppSlotsEventBanner() {
    return pchAppSlotsEventBanner;
  }

  public String getPchAppSlotsFooterTextNewUser() {
    return pchAppSlotsFooterTextNewUser;
  }

  public String getPchAppSlotsFooterTextReturningUser() {
    return pchAppSlotsFooterTextReturningUser;
  }

  public String getPchAppSlotsHeaderImage() {
    return pchAppSlotsHeaderImage;
  }

  public String getPchAppSlotsHeaderText() {
    return pchAppSlotsHeaderText;
  }

  public String getPchAppSlotsRound01Icon() {
    return pchAppSlotsRound01Icon;
  }

  public String getPchAppSlotsRound02Icon() {
    return pchAppSlotsRound02Icon;
  }

  public String getPchAppSlotsRound03Icon() {
    return pchAppSlotsRound03Icon;
  }

  public String getPchAppSlotsRound04Icon() {
    return pchAppSlotsRound04Icon;
  }

  public String getPchAppSlotsRound05Icon() {
    return pchAppSlotsRound05Icon;
  }

  public String getPchAppSlotsRound06Icon() {
    return pchAppSlotsRound06Icon;
  }

  public String getPchAppSlotsRound07Icon() {
    return pchAppSlotsRound07Icon;
  }

  public String getPchAppSlotsTokenMultiplier() {
    return pchAppSlotsTokenMultiplier;
  }

  public String getPchAppSlotsTournamentRulesUrl() {
    return pchAppSlotsTournamentRulesUrl;
  }

  /**
   * May return null when the backend omits the winner count.
   */
  public Integer getPchAppSlotsWinnerCount() {
    return pchAppSlotsWinnerCount;
  }

  /**
   * May return null; see the priority field before unboxing.
   */
  public Integer getPriority() {
    return priority;
  }

  public String getSlotHome2MM() {
    return slotHome2MM;
  }

  public List<String> getSlotHomeBanners() {
    return slotHomeBanners;
  }

  public String getSweepRules() {
    return sweepRules;
  }

  public String getTokenMultiplierFinal() {
    return tokenMultiplierFinal;
  }

  /**
   * Returns the live list reference, which may be null.
   */
  public List<Action> get_actions() {
    return _actions;
  }

  /**
   * Returns 0 for entries whose id key was missing.
   */
  public int get_id() {
    return _id;
  }

  public String get_layout() {
    return _layout;
  }

  public String get_name() {
    return _name;
  }

  public String get_pch_app_background_color() {
    return _pch_app_background_color;
  }

  public String get_pch_app_button__button_icon_image() {
    return _pch_app_button__button_icon_image;
  }

  public String get_pch_app_button_button_background_color() {
    return _pch_app_button_button_background_color;
  }

  public String get_pch_app_button_button_border_color() {
    return _pch_app_button_button_border_color;
  }

  public String get_pch_app_button_button_text() {
    return _pch_app_button_button_text;
  }

  public String get_pch_app_button_button_text_color() {
    return _pch_app_button_button_text_color;
  }

  public String get_pch_app_content_path_type() {
    return _pch_app_content_path_type;
  }

  public String get_pch_app_image_carousel_2x() {
    return _pch_app_image_carousel_2x;
  }

  public String get_pch_app_image_hero_left_2x() {
    return _pch_app_image_hero_left_2x;
  }

  public String get_pch_app_image_hero_right_2x() {
    return _pch_app_image_hero_right_2x;
  }

  public String get_pch_app_image_horizontal_left_2x() {
    return _pch_app_image_horizontal_left_2x;
  }

  public String get_pch_app_image_horizontal_right_2x() {
    return _pch_app_image_horizontal_right_2x;
  }

  public String get_pch_app_image_rectangle_2x() {
    return _pch_app_image_rectangle_2x;
  }

  public String get_pch_app_locked_button__button_background_color() {
    return _pch_app_locked_button__button_background_color;
  }

  public String get_pch_app_locked_button__button_border_color() {
    return _pch_app_locked_button__button_border_color;
  }

  public String get_pch_app_locked_button__button_icon_image() {
    return _pch_app_locked_button__button_icon_image;
  }

  public String get_pch_app_locked_button__button_text() {
    return _pch_app_locked_button__button_text;
  }

  public String get_pch_app_locked_button__button_text_color() {
    return _pch_app_locked_button__button_text_color;
  }

  public String get_pch_app_locked_text() {
    return _pch_app_locked_text;
  }

  public String get_pch_app_locked_text__bonus1() {
    return _pch_app_locked_text__bonus1;
  }

  public String get_pch_app_locked_text__singular() {
    return _pch_app_locked_text__singular;
  }

  public String get_pch_app_unlocked_text() {
    return _pch_app_unlocked_text;
  }

  public int get_status() {
    return _status;
  }

  public String get_unlockUnits() {
    return _unlockUnits;
  }

  public String get_unlockValue() {
    return _unlockValue;
  }

  public String get_userSegments() {
    return _userSegments;
  }

  /**
   * Stores the caller's list reference directly, so later changes to that list are seen here.
   */
  public void set_actions(List<Action> actions) {
    this._actions = actions;
  }

  public void set_id(int id) {
    this._id = id;
  }

  public void set_layout(String layout) {
    this._layout = layout;
  }

  public void set_name(String name) {
    this._name = name;
  }

  public void set_status(int status) {
    this._status = status;
  }

  public void set_unlockUnits(String unlockUnits) {
    this._unlockUnits = unlockUnits;
  }

  public void set_unlockValue(String unlockValue) {
    this._unlockValue = unlockValue;
  }

  /**
   * Setters assign without validation; null or empty values are stored as they are.
   */
  public void set_userSegments(String userSegments) {
    this._userSegments = userSegments;
  }
}
