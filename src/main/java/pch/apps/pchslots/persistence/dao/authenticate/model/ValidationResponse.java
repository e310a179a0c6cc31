package pch.apps.pchslots.persistence.dao.authenticate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped result of one validation check: failing field codes, an array of ErrorResponse
 * entries (code, field code, message), and a StatusResponse. ValidationResponses holds three of
 * these.
 */
public class ValidationResponse {

    @SerializedName("FailureFieldCodes")
    @Expose
    public Integer[] failureFieldCodes;
    @SerializedName("Responses")
    @Expose
    public ErrorResponse[] responses;
    @SerializedName("StatusResponse")
    @Expose
    public StatusResponse statusResponse;

    /**
     * @return The failureFieldCodes
     */
    public Integer[] getFailureFieldCodes() {
        return failureFieldCodes;
    }

    /**
     * @param failureFieldCodes The FailureFieldCodes
     */
    public void setFailureFieldCodes(Integer[] failureFieldCodes) {
        this.failureFieldCodes = failureFieldCodes;
    }

    /**
     * @return The responses
     */
    public ErrorResponse[] getResponses() {
        return responses;
    }

    /**
     * @param responses The Responses
     */
    public void setResponses(ErrorResponse[] responses) {
        this.responses = responses;
    }

    /**
     * @return The statusResponse
     */
    public StatusResponse getStatusResponse() {
        return statusResponse;
    }

    /**
     * @param statusResponse The StatusResponse
     */
    public void setStatusResponse(StatusResponse statusResponse) {
        this.statusResponse = statusResponse;
    }
}
