package pch.apps.pchslots.persistence.dao.authenticate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped subscription status for one subscription code: the current email opt-in status code
 * and flags for ever-subscribed and mailable.
 */
public class SubscriptionStatusResponse {

    @SerializedName("CurrentEmailOptInStatusCode")
    @Expose
    public Integer currentEmailOptInStatusCode;
    @SerializedName("IsEverSubscribed")
    @Expose
    public Boolean isEverSubscribed;
    @SerializedName("IsMailable")
    @Expose
    public Boolean isMailable;
    @SerializedName("SubscriptionCode")
    @Expose
    public String subscriptionCode;

    /**
     * @return The currentEmailOptInStatusCode
     */
    public Integer getCurrentEmailOptInStatusCode() {
        return currentEmailOptInStatusCode;
    }

    /**
     * @param currentEmailOptInStatusCode The CurrentEmailOptInStatusCode
     */
    public void setCurrentEmailOptInStatusCode(Integer currentEmailOptInStatusCode) {
        this.currentEmailOptInStatusCode = currentEmailOptInStatusCode;
    }

    /**
     * @return The isEverSubscribed
     */
    public Boolean getIsEverSubscribed() {
        return isEverSubscribed;
    }

    /**
     * @param isEverSubscribed The IsEverSubscribed
     */
    public void setIsEverSubscribed(Boolean isEverSubscribed) {
        this.isEverSubscribed = isEverSubscribed;
    }

    /**
     * @return The isMailable
     */
    public Boolean getIsMailable() {
        return isMailable;
    }

    /**
     * @param isMailable The IsMailable
     */
    public void setIsMailable(Boolean isMailable) {
        this.isMailable = isMailable;
    }

    /**
     * @return The subscriptionCode
     */
    public String getSubscriptionCode() {
        return subscriptionCode;
    }

    /**
     * @param subscriptionCode The SubscriptionCode
     */
    public void setSubscriptionCode(String subscriptionCode) {
        this.subscriptionCode = subscriptionCode;
    }

}
