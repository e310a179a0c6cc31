package pch.apps.pchslots.persistence.dao.authenticate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the error body of a rejected account request.
 */
public class ValidationError {

    /**
     * "1220" and "1221" mean the auth ticket was not accepted.
     */
    @SerializedName("code")
    @Expose
    public String code;
    /**
     * Set when the request came from a blocked IP address.
     */
    @SerializedName("ipBlockPSTIP")
    @Expose
    public String ipBlockPSTIP;
    /**
     * Set to the reference code of the e-mail verification the member must complete.
     */
    @SerializedName("verifyEmailPSTSUP")
    @Expose
    public String verifyEmailPSTSUP;
}
