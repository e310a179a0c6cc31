/*
 * Holds strings keyed by image size in the JSON, such as 107x107 or 192x192-glow; @SerializedName
 * maps each to a res-prefixed field because Java identifiers cannot begin with a digit.
 */
package pch.apps.pchslots.persistence.dao.rewards.model;

import com.google.gson.annotations.SerializedName;

//TODO: Remove suppress lint
@SuppressWarnings("unused")
public class LevelImage {

    @SerializedName("107x107")
    public String res107x107;
    @SerializedName("162x162")
    public String res162x162;
    @SerializedName("192x192")
    public String res192x192;
    @SerializedName("192x192-glow")
    public String res192x192Glow;
    @SerializedName("35x35")
    public String res35x35;
    @SerializedName("53x53")
    public String res53x53;
    @SerializedName("64x64")
    public String res64x64;

}
