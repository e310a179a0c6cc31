/*
 * Gson-bound model of an error entry: the JSON keys code, detail and title fill public fields that
 * the getters return unchanged.
 */
package pch.apps.pchslots.persistence.dao.base.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

//TODO: Remove suppress lint
@SuppressWarnings("unused")
public class Error {

    /**
     * Boxed, so getCode returns null when the key is absent, not zero.
     */
    @SerializedName("code")
    @Expose
    public Integer code;
    @SerializedName("detail")
    @Expose
    public String detail;
    @SerializedName("title")
    @Expose
    public String title;

    public Integer getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }

    public String getTitle() {
        return title;
    }

}
