package pch.apps.pchslots.persistence.dao.authenticate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a completed e-mail verification: the verified address.
 */
public class VerifyEmailResponse {

    /**
     * Null when the answer has no Email field.
     */
    @SerializedName("Email")
    @Expose
    public String email;
}
