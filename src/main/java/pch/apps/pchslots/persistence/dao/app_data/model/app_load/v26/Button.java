/*
 * Gson model for a header button, with locked and unlocked icons and texts plus background, border
 * and text colours.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

/**
 * Used to display a Button.
 */
@Getter
public class Button {

    public enum Status {
        LOCKED, UNLOCKED, HIDDEN
    }

    @SerializedName("action")
    public String action;
    @SerializedName("lockedIcon")
    public String lockedIcon;
    @SerializedName("lockedText")
    public String lockedText;
    @SerializedName("unLockedIcon")
    public String unLockedIcon;
    @SerializedName("unLockedText")
    public String unLockedText;
    @SerializedName("bgColor")
    public String bgColor;
    @SerializedName("borderColor")
    public String borderColor;
    @SerializedName("textColor")
    public String textColor;

    /**
     * status is the only settable field, so callers can change the state after parsing while the
     * display strings stay as loaded. Gson binds it by the field name, matching the enum constant
     * names.
     */
    @Setter
    public Status status;
}
