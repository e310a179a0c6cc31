package pch.apps.pchslots.persistence.dao.authenticate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pch.apps.pchslots.persistence.dao.authenticate.model.login.Details;

/**
 * Gson model of a session answer of the account service (sign-in, registration, passwords): the
 * member's auth ticket and the member details with their validation results.
 */
public class UserSessionResponse {

    /**
     * Either field is null when the answer leaves it out.
     */
    @SerializedName("AuthTicket")
    @Expose
    public String authTicket;
    @SerializedName("Details")
    @Expose
    public Details details;
}
