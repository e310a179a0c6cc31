/*
 * Gson model for ad and attribution values; the CPM and the multiplier are kept as strings.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

@Getter
public class Monetization {

    @Expose
    @SerializedName(value = "AppNexusCPM")
    public String appNexusCPM;

    /**
     * The list starts empty when its key is absent, but an explicit JSON null replaces it with
     * null.
     */
    @Expose
    @SerializedName(value = "OptInValue")
    public List<OptInValue> optInValue = new ArrayList<>();

    @Expose
    @SerializedName(value = "AppsFlyerMultiplier")
    public String appsFlyerMultiplier;

}
