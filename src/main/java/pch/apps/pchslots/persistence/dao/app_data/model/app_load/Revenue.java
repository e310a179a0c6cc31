/*
 * Carries one ad revenue record parsed by Gson: a numeric cpm plus format, platform and provider
 * strings, each with a plain getter and setter.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load;

import com.google.gson.annotations.SerializedName;

public class Revenue {
  /**
   * A primitive double, so a missing cpm key reads as 0.0 rather than null, and a non-numeric JSON
   * value makes Gson fail the parse.
   */
  @SerializedName("cpm") public double _cpm;

  @SerializedName("format") public String _format;

  @SerializedName("platform") public String _platform;

  @SerializedName("provider") public String _provider;

  public double get_cpm() {
    return _cpm;
  }

  public String get_format() {
    return _format;
  }

  public String get_platform() {
    return _platform;
  }

  public String get_provider() {
    return _provider;
  }

  public void set_cpm(double cpm) {
    this._cpm = cpm;
  }

  public void set_format(String format) {
    this._format = format;
  }

  public void set_platform(String platform) {
    this._platform = platform;
  }

  public void set_provider(String provider) {
    this._provider = provider;
  }
}
