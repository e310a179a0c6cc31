package pch.apps.pchslots.persistence.dao.authenticate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Same JSON shape and key names as MemberDetailStatusResponse. Here neither list is
 * pre-initialised, so both stay null until set or deserialized.
 */
public class UserDetails {

    @SerializedName("MemberDetailResponse")
    @Expose
    public MemberDetailResponse memberDetailResponse;
    @SerializedName("Preferences")
    @Expose
    public Object preferences;
    @SerializedName("RegistrationStatusResponses")
    @Expose
    public List<RegistrationStatusResponse> registrationStatusResponses;
    @SerializedName("SubscriptionStatusResponses")
    public List<SubscriptionStatusResponse> subscriptionStatusResponses;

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
        // The empty list returned for a null field is new on each call and is never stored back.
        return subscriptionStatusResponses == null ? new ArrayList<>() : subscriptionStatusResponses;
    }

    /**
     * @param subscriptionStatusResponses The subscriptionStatusResponses
     */
    public void setSubscriptionStatusResponses(List<SubscriptionStatusResponse> subscriptionStatusResponses) {
        this.subscriptionStatusResponses = subscriptionStatusResponses;
    }

}
