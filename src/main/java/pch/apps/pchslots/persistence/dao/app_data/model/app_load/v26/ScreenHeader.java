/*
 * Gson model for a screen header: a type, path items, image list, three background colours, a
 * tracker, a background image and a button.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

@Getter
public class ScreenHeader {
    @SerializedName("type")
    public String _type;
    /**
     * Both lists start empty because Gson uses the implicit no-argument constructor, so a missing
     * key gives an empty list; an explicit JSON null still sets null.
     */
    @SerializedName("items")
    public List<PathItem> _items = new ArrayList<>();
    @SerializedName("images")
    public List<String> _images = new ArrayList<>();
    @SerializedName("background_color_top")
    public String _background_color_top;
    @SerializedName("background_color_middle")
    public String _background_color_middle;
    @SerializedName("background_color_bottom")
    public String _background_color_bottom;
    @SerializedName("tracker")
    public Tracker tracker;
    @SerializedName("background_img")
    public String backgroundImg;
    @SerializedName("button")
    public Button button;
}
