/*
 * Gson model of a game score submission reply, with getters and setters over public fields;
 * tokenPayout arrives as a String, and both fields are null when their keys are absent.
 */
package pch.apps.pchslots.persistence.dao.token.model;

import com.google.gson.annotations.SerializedName;

//TODO: Remove suppress lint
@SuppressWarnings("unused")
public class GameScoreSubmitResponse {
    @SerializedName("gameComplete")
    public Boolean gameComplete;
    @SerializedName("tokenPayout")
    public String tokenPayout;

    public Boolean getGameComplete() {
        return gameComplete;
    }

    public String getTokenPayout() {
        return tokenPayout;
    }

    public void setGameComplete(Boolean gameComplete) {
        this.gameComplete = gameComplete;
    }

    public void setTokenPayout(String tokenPayout) {
        this.tokenPayout = tokenPayout;
    }
}
