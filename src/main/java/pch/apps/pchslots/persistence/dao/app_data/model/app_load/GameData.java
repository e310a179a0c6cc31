/*
 * Top-level Gson target for the app-load response: the appData object becomes an AppData and the
 * content array becomes a list of Content entries, each read and written through plain getters and
 * setters.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds the app data and the content list
 */
public class GameData {

  @SerializedName("appData") public AppData _appData;
  @SerializedName("content") public List<Content> _content;

  public AppData get_appData() {
    return _appData;
  }

  public List<Content> get_content() {
    return _content;
  }

  public void set_appData(AppData appData) {
    this._appData = appData;
  }

  public void set_content(List<Content> content) {
    this._content = content;
  }
}
