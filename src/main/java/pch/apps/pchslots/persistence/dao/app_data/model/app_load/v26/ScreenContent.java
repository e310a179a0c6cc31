/*
 * Groups a list of path items and a type with image, button, background colour and action path
 * settings.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Getter;

/** screen.content object model*/
@Getter
public class ScreenContent {
    /**
     * items has no initializer, so it is null rather than empty when the key is absent, unlike the
     * lists in ScreenHeader.
     */
    @SerializedName("items")
    public ArrayList<PathItem> _items;
    @SerializedName("type")
    public String _type;

    @SerializedName("image_top")
    public String _imageTop;
    @SerializedName("image_bottom")
    public String _imageBottom;
    @SerializedName("image_single")
    public String _imageSingle;

    @SerializedName("button_text")
    public String _button_text;
    @SerializedName("button_text_color")
    public String _button_text_color;
    @SerializedName("button_icon")
    public String _button_icon;
    @SerializedName("button_background_color")
    public String _button_background_color;
    @SerializedName("button_border_color")
    public String _button_border_color;
    @SerializedName("background_start_color")
    public String _background_start_color;
    @SerializedName("background_end_color")
    public String _background_end_color;
    /**
     * This is the content's own action path, separate from the actionPath each PathItem in items
     * carries.
     */
    @SerializedName("actionPath")
    public String _actionPath;
}
