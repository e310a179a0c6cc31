/*
 * Maps image keys named by size to string fields; the res prefix is needed because those keys,
 * such as 192x192-glow, are not valid Java identifiers.
 */
package pch.apps.pchslots.mvp.model.rewards;

import com.google.gson.annotations.SerializedName;

public class LevelImage {


    @SerializedName("192x192-glow")
    public String res192x192Glow;

    @SerializedName("64x64")
    public String res64x64;

    @SerializedName("53x53")
    public String res53x53;

    @SerializedName("162x162")
    public String res162x162;

    @SerializedName("107x107")
    public String res107x107;

    @SerializedName("35x35")
    public String res35x35;

    @SerializedName("192x192")
    public String res192x192;
}
