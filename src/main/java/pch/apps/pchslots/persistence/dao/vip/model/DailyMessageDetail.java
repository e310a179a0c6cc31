/*
 * Gson model of a daily message's text: body, header, style and type, plus name and source read
 * from underscore-prefixed keys; only body, header and type have getters.
 */
package pch.apps.pchslots.persistence.dao.vip.model;

import com.google.gson.annotations.SerializedName;

public class DailyMessageDetail {

    @SerializedName("body") public String body;
    @SerializedName("header") public String header;
    @SerializedName("_name") public String name;
    @SerializedName("_source") public String source;
    @SerializedName("style") public String style;
    @SerializedName("type") public String type;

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
