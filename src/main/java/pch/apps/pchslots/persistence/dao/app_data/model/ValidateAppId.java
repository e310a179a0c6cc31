/*
 * Wraps one JSON flag, isValid, which reads false when the key is absent.
 */
package pch.apps.pchslots.persistence.dao.app_data.model;

import com.google.gson.annotations.SerializedName;

public class ValidateAppId {

    @SerializedName("isValid")
    public boolean _isValid;

    public boolean isValid()
    {
        return _isValid;
    }
}
