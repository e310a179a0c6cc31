/*
 * Gson-mapped token response exposing the token, its type and lifespan. The timestamp is absent
 * from the JSON and is set locally afterwards.
 */
package pch.apps.pchslots.persistence.dao.authenticate.model.access_token;

import com.google.gson.annotations.SerializedName;

public class AccessTokenResponse implements  AccessToken {

    @SerializedName("token_type")
    public String tokenType;
    @SerializedName("access_token")
    public String token;
    @SerializedName("expires_in")
    public int lifeSpan;

    /**
     * Stays at -1 until setTimeStamp is called after the response is received.
     */
    public long timeStamp = -1;

    @Override
    public int getLifeSpan() {
        return lifeSpan;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public String getToken() {
        return token;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

}
