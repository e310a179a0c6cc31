package pch.apps.pchslots.persistence.dao.authenticate.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pch.apps.pchslots.persistence.dao.authenticate.model.MemberDetailStatusResponse;
import pch.apps.pchslots.persistence.dao.authenticate.model.ValidationResponses;

/**
 * Gson-mapped envelope with two top-level keys: the member's detail and status record, and the
 * validation results. Either may be null when its key is missing, so callers check each before
 * reading into it.
 */
public class Details {

    @SerializedName("MemberDetailStatusResponse")
    @Expose
    public MemberDetailStatusResponse memberDetailStatusResponse;

    @SerializedName("ValidationResponses")
    @Expose
    public ValidationResponses validationResponses;

    /**
     * @return The memberDetailStatusResponse
     */
    public MemberDetailStatusResponse getMemberDetailStatusResponse() {
        return memberDetailStatusResponse;
    }

    /**
     * @param memberDetailStatusResponse The MemberDetailStatusResponse
     */
    public void setMemberDetailStatusResponse(MemberDetailStatusResponse memberDetailStatusResponse) {
        this.memberDetailStatusResponse = memberDetailStatusResponse;
    }

    /**
     * @return The ValidationResponses
     */
    public ValidationResponses getValidationResponses() {
        return validationResponses;
    }

    /**
     * @param validationResponses The ValidationResponses
     */
    public void setValidationResponses(ValidationResponses validationResponses) {
        this.validationResponses = validationResponses;
    }

}
