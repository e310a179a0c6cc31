/*
 * Holds the top-level app-load response: a millisecond countdown to midnight, the game data and a
 * map of named midtier URLs, each filled by Gson from its JSON key.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class AppLoadResult {

    /**
     * Primitive long, so it reads 0 when the key is missing.
     */
    @SerializedName("millisecondsToMidnight")
    public long _millisecondsToMidnight;

    @SerializedName("gameData")
    public GameData _gameData;

    /**
     * Null when midtier_urls is absent; otherwise it has one entry per JSON property.
     */
    @SerializedName("midtier_urls")
    public Map<String, String> _midtierUrls;

    public GameData get_gameData() {
        return _gameData;
    }

    public Map<String, String> get_midtierUrls() {
        return _midtierUrls;
    }

    public long get_millisecondsToMidnight() {
        return _millisecondsToMidnight;
    }
}
