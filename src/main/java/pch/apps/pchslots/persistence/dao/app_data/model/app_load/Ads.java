/*
 * Describes one ad entry from the app-load payload: platform, provider, priority, accepted
 * formats, a play count and whether plays should be updated. Gson fills the underscored fields
 * from the plain JSON keys, and every field also has a getter and a setter.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ads {

    @SerializedName("platform")
    public String _platform;

    @SerializedName("provider")
    public String _provider;

    /**
     * The int fields default to 0 when missing, so {"priority":2} yields _priority 2, _plays 0,
     * _updatePlays false and _format null.
     */
    @SerializedName("priority")
    public int _priority;

    @SerializedName("format")
    public List<String> _format;

    @SerializedName("plays")
    public int _plays;

    @SerializedName("updatePlays")
    public boolean _updatePlays;

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object.
     */
    public List<String> get_format() {
        return _format;
    }

    public String get_platform() {
        return _platform;
    }

    public int get_plays() {
        return _plays;
    }

    public int get_priority() {
        return _priority;
    }

    public String get_provider() {
        return _provider;
    }

    public boolean is_updatePlays() {
        return _updatePlays;
    }

    public void set_format(List<String> _format) {
        this._format = _format;
    }

    public void set_platform(String _platform) {
        this._platform = _platform;
    }

    public void set_plays(int _plays) {
        this._plays = _plays;
    }

    public void set_priority(int _priority) {
        this._priority = _priority;
    }

    public void set_provider(String _provider) {
        this._provider = _provider;
    }

    public void set_updatePlays(boolean _updatePlays) {
        this._updatePlays = _updatePlays;
    }
}
