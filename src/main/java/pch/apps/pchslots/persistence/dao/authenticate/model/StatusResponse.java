package pch.apps.pchslots.persistence.dao.authenticate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Overall status of one validation: 82 OK, 81/85 invalid data, 83 auto-fix, 84 suggestions, 86 not
 * eligible, 94/95 suspicious e-mail.
 */
public class StatusResponse {

    /**
     * Null when the answer carries no Code.
     */
    @SerializedName("Code")
    @Expose
    public Integer code;
}
