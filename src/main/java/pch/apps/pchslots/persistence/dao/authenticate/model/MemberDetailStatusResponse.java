/*
 * Gson-mapped member record: a MemberDetailResponse section, untyped preferences, and per-app
 * registration and subscription status lists. Each field is bound to a capitalised JSON key
 * through @SerializedName. Details holds it next to the validation results.
 */
package pch.apps.pchslots.persistence.dao.authenticate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MemberDetailStatusResponse {

    @SerializedName("MemberDetailResponse")
    @Expose
    public MemberDetailResponse memberDetailResponse;
    @SerializedName("Preferences")
    @Expose
    public Object preferences;
    @SerializedName("RegistrationStatusResponses")
    @Expose
    public List<RegistrationStatusResponse> registrationStatusResponses = new ArrayList<RegistrationStatusResponse>();
    @SerializedName("SubscriptionStatusResponses")
    public List<SubscriptionStatusResponse> subscriptionStatusResponses = new ArrayList<SubscriptionStatusResponse>();

    /**
     * @return The memberDetailResponse
     */
    public MemberDetailResponse getMemberDetailResponse() {
        return memberDetailResponse;
    }

    /**
     * @param memberDetailResponse The MemberDetailResponse
     */
    public void setMemberDetailResponse(MemberDetailResponse memberDetailResponse) {
        this.memberDetailResponse = memberDetailResponse;
    }

    /**
     * @return The preferences
     */
    public Object getPreferences() {
        return preferences;
    }

    /**
     * @param preferences The Preferences
     */
    public void setPreferences(Object preferences) {
        this.preferences = preferences;
    }

    /**
     * @return The registrationStatusResponses
     */
    public List<RegistrationStatusResponse> getRegistrationStatusResponses() {
        return registrationStatusResponses;
    }

    /**
     * @param registrationStatusResponses The RegistrationStatusResponses
     */
    public void setRegistrationStatusResponses(List<RegistrationStatusResponse> registrationStatusResponses) {
        this.registrationStatusResponses = registrationStatusResponses;
    }

    /**
     * @return The subscriptionStatusResponses
     */
    public List<SubscriptionStatusResponse> getSubscriptionStatusResponses() {
        // A null field yields a fresh empty list that is not stored, so adding to the returned
        // list then changes nothing on this object.
        return subscriptionStatusResponses == null ? new ArrayList<>() : subscriptionStatusResponses;
    }

    /**
     * @param subscriptionStatusResponses The subscriptionStatusResponses
     */
    public void setSubscriptionStatusResponses(List<SubscriptionStatusResponse> subscriptionStatusResponses) {
        this.subscriptionStatusResponses = subscriptionStatusResponses;
    }

}
