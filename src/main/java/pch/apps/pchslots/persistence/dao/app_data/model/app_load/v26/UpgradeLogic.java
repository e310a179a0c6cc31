/*
 * Gson model for the texts of the optional and forced update prompts, read from Android-prefixed
 * keys: headers, body texts and button labels.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;

@Getter
public class UpgradeLogic
{
    /**
     * The optional prompt has two button texts and two body texts, while the forced prompt has one
     * button text.
     */
    @SerializedName(value = "AndroidOptionalUpdateBtnText1")
    @Expose
    public String optionalUpdateBtnText1;

    @SerializedName(value = "AndroidOptionalUpdateBtnText2")
    @Expose
    public String optionalUpdateBtnText2;

    @SerializedName(value = "AndroidOptionalUpdateHeader")
    @Expose
    public String optionalUpdateHeader;

    @SerializedName(value = "AndroidOptionalUpdateText1")
    @Expose
    public String optionalUpdateText1;

    @SerializedName(value = "AndroidOptionalUpdateText2")
    @Expose
    public String optionalUpdateText2;

    @SerializedName(value = "AndroidForceUpdateBtnText")
    @Expose
    public String forceUpdateBtnText;

    /**
     * The forced header sits between the two forced texts in declaration order, but JSON key
     * names, not field order, decide the mapping.
     */
    @SerializedName(value = "AndroidForceUpdateText1")
    @Expose
    public String forceUpdateText1;

    @SerializedName(value = "AndroidForceUpdateHeader")
    @Expose
    public String forceUpdateHeader;

    @SerializedName(value = "AndroidForceUpdateText2")
    @Expose
    public String forceUpdateText2;

}
