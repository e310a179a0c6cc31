/*
 * Gson model for the content of a daily message, mapping the type, underscore-prefixed name and
 * source, header, body and style keys. Only body, header and type have getters.
 */
package pch.apps.pchslots.mvp.model.vip;

import com.google.gson.annotations.SerializedName;

public class DailyMessageDetail {

    @SerializedName("type")
    public String type;

    @SerializedName("_name")
    public String name;

    @SerializedName("_source")
    public String source;

    @SerializedName("header")
    public String header;

    @SerializedName("body")
    public String body;

    @SerializedName("style")
    public String style;

    public String getBody() {
        return body;
    }

    public String getHeader() {
        return header;
    }

    public String getType() {
        return type;
    }
}
