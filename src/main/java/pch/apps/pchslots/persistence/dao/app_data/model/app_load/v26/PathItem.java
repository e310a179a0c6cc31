/*
 * Gson model for one item in a screen's path, carrying type, group, ordering, filter, lock and
 * unlock texts, and nested unlock paths. Boolean-like settings are read through helpers:
 * isMandatory treats a missing value as false, and hasTimer accepts only the string true in any
 * letter case. The constants hold the string values used for filter and view types.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

public class PathItem implements Cloneable {

    public static final String FILTER_TEST_ACCOUNT = "test_account";
    public static final String FILTER_N0_ANDROID = "no_android";
    public static final String VIEW_TYPE_SLOTS = "slots";
    public static final String VIEW_TYPE_CASH_FRENZY = "cashfrenzy";
    public static final String VIEW_TYPE_NORMAL = "normal";
    public static final String STRING_TRUE = "true";

    @SerializedName("type")
    @Getter
    public String type;
    @SerializedName("group")
    @Getter
    public String group;
    @SerializedName("priority")
    @Getter
    public Integer priority;
    @SerializedName("filter")
    @Getter
    public String filter;
    @SerializedName("vipBadgeValue")
    @Getter
    public Integer vipBadgeValue;
    @SerializedName("position")
    @Getter
    public Integer position;
    @SerializedName("actionPath")
    @Getter
    public String _actionPath;
    /**
     * This field is boxed so that an absent key reads as null, and it has no Lombok getter; read
     * it through isMandatory.
     */
    @SerializedName("mandatory")
    public Boolean mandatory;
    @SerializedName("unlockText")
    @Getter
    public String _unlockText;
    @SerializedName("lockText")
    @Getter
    public String _lockText;
    /**
     * Holds nested PathItems, which Gson parses recursively with the same field rules.
     */
    @SerializedName("unlockPaths")
    @Getter
    public ArrayList<PathItem> _unlockPaths;
    /**
     * This field is primitive, so a missing key gives false.
     */
    @SerializedName("bonus")
    @Getter
    public boolean bonus;
    @SerializedName("segment")
    @Getter
    @Setter
    public String segment;

    /**
     * The timer is kept as a string and has no getter; hasTimer interprets it.
     */
    @SerializedName("timer")
    public String timer;


    /**
     * Only the action path is set here. With no no-argument constructor, Gson creates instances
     * without running this one, so the other fields come from the JSON or keep their defaults.
     */
    public PathItem(String actionPath) {
        this._actionPath = actionPath;
    }

    /**
     * Returns whether the path is mandatory; false when the value is not set.
     */
    public Boolean isMandatory() {
        return mandatory == null ? false : mandatory;
    }


    public boolean hasTimer() {
        // The isEmpty check guards equalsIgnoreCase against null. For example, "TRUE" and "true"
        // give true, while null, "" and "yes" give false.
        return !TextUtils.isEmpty(timer) && timer.equalsIgnoreCase(STRING_TRUE);
    }

    /**
     * Returns a shallow copy made by super.clone(); nested lists are shared with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
