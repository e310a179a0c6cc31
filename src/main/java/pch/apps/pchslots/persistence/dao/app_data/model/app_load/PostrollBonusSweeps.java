package pch.apps.pchslots.persistence.dao.app_data.model.app_load;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds the ads and the static flag for post-roll bonus sweeps
 */
public class PostrollBonusSweeps {

  /**
   * _static is boxed, so a missing "static" key gives null, which differs from false.
   */
  @SerializedName("ads") public List<Ads> _ads;
  @SerializedName("static") public Boolean _static;

  public List<Ads> get_ads() {
    return _ads;
  }

  public Boolean get_static() {
    return _static;
  }

  public void set_ads(List<Ads> ads) {
    this._ads = ads;
  }

  public void set_static(Boolean _static) {
    this._static = _static;
  }
}
