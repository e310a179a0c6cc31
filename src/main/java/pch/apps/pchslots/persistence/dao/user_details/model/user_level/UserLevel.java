/*
 * Gson model of a user's level record whose JSON keys are capitalized, such as AllTimeToken and
 * LevelName, and map to lower-camel fields. Every value, including the level number and token
 * total, is kept as a String, so any numeric use needs parsing. The getters and setters read and
 * write the public fields directly.
 */
package pch.apps.pchslots.persistence.dao.user_details.model.user_level;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserLevel {
    @SerializedName("AllTimeToken")
    @Expose
    public String allTimeToken;
    @SerializedName("LastLevelUp")
    @Expose
    public String lastLevelUp;
    @SerializedName("Level")
    @Expose
    public String level;
    @SerializedName("LevelName")
    @Expose
    public String levelName;

    public String getAllTimeToken() {
        return allTimeToken;
    }

    public String getLastLevelUp() {
        return lastLevelUp;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setAllTimeToken(String allTimeToken) {
        this.allTimeToken = allTimeToken;
    }

    public void setLastLevelUp(String lastLevelUp) {
        this.lastLevelUp = lastLevelUp;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

}
