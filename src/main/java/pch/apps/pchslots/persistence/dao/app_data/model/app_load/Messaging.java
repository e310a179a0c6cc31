/*
 * Holds six user-facing message strings read by Gson from the backend JSON, one per SerializedName
 * key, with a getter and setter for each. No text is formatted or checked here, so any key missing
 * from the response leaves its field null and its getter returns null.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load;

import com.google.gson.annotations.SerializedName;

public class Messaging {

  /**
   * Each key matches its field name apart from the leading underscore. Renaming a field leaves
   * parsing unchanged, but editing a key string stops that message from loading.
   */
  @SerializedName("allSweepsCompleteMessage") public String _allSweepsCompleteMessage;

  @SerializedName("dailySubmissionLimitReached") public String _dailySubmissionLimitReached;

  @SerializedName("dailyTokenLimitReached") public String _dailyTokenLimitReached;

  @SerializedName("sweepTokenHeader") public String _sweepTokenHeader;

  @SerializedName("sweepTokenMessage") public String _sweepTokenMessage;

  @SerializedName("vipMessage") public String _vipMessage;

  public String get_allSweepsCompleteMessage() {
    return _allSweepsCompleteMessage;
  }

  public String get_dailySubmissionLimitReached() {
    return _dailySubmissionLimitReached;
  }

  public String get_dailyTokenLimitReached() {
    return _dailyTokenLimitReached;
  }

  public String get_sweepTokenHeader() {
    return _sweepTokenHeader;
  }

  public String get_sweepTokenMessage() {
    return _sweepTokenMessage;
  }

  public String get_vipMessage() {
    return _vipMessage;
  }

  /**
   * Setters replace the stored string directly with no null or empty check, so a caller can blank
   * out a message that came from the backend.
   */
  public void set_allSweepsCompleteMessage(String allSweepsCompleteMessage) {
    this._allSweepsCompleteMessage = allSweepsCompleteMessage;
  }

  public void set_dailySubmissionLimitReached(String dailySubmissionLimitReached) {
    this._dailySubmissionLimitReached = dailySubmissionLimitReached;
  }

  public void set_dailyTokenLimitReached(String dailyTokenLimitReached) {
    this._dailyTokenLimitReached = dailyTokenLimitReached;
  }

  public void set_sweepTokenHeader(String sweepTokenHeader) {
    this._sweepTokenHeader = sweepTokenHeader;
  }

  public void set_sweepTokenMessage(String sweepTokenMessage) {
    this._sweepTokenMessage = sweepTokenMessage;
  }

  public void set_vipMessage(String vipMessage) {
    this._vipMessage = vipMessage;
  }
}
