package pch.apps.pchslots.persistence.dao.authenticate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an account-service auth token and the time it stops being valid.
 */
public class ASAuthToken {

    @SerializedName("token")
    @Expose
    public String token;
    /**
     * Kept as the text the service sends; nothing here parses it or checks it against the clock.
     */
    @SerializedName("expiration")
    @Expose
    public String expiration;

    public String getToken() {
        return token;
    }

    public String getExpiration() {
        return expiration;
    }
}
