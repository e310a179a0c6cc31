/*
 * Gson-mapped registration status for one app code: the creation date, whether the member was ever
 * registered, and whether they are a new user.
 */
package pch.apps.pchslots.persistence.dao.authenticate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegistrationStatusResponse {

    @SerializedName("AppCode")
    @Expose
    public String appCode;
    @SerializedName("DateCreated")
    @Expose
    public String dateCreated;
    @SerializedName("IsEverRegistered")
    @Expose
    public Boolean isEverRegistered;
    @SerializedName("IsNewUser")
    @Expose
    public Boolean isNewUser;

    /**
     * @return The appCode
     */
    public String getAppCode() {
        return appCode;
    }

    /**
     * @param appCode The AppCode
     */
    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    /**
     * @return The dateCreated
     */
    public String getDateCreated() {
        return dateCreated;
    }

    /**
     * @param dateCreated The DateCreated
     */
    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    /**
     * @return The isEverRegistered
     */
    public Boolean getIsEverRegistered() {
        return isEverRegistered;
    }

    /**
     * @param isEverRegistered The IsEverRegistered
     */
    public void setIsEverRegistered(Boolean isEverRegistered) {
        this.isEverRegistered = isEverRegistered;
    }

    /**
     * @return The isNewUser
     */
    public Boolean getIsNewUser() {
        return isNewUser;
    }

    /**
     * @param isNewUser The IsNewUser
     */
    public void setIsNewUser(Boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

}
