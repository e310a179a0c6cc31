/*
 * Gson deserializer that turns a JSON object keyed by menu link title into a MenuLinks. Each
 * entry's key becomes the title, and its value, read as an object, supplies the other properties.
 * A missing property falls back to 0 for the id and to an empty string for every other field.
 * Links are added in the order Gson iterates the object's entries.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load.menu_links;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class MenuLinksDeserializer implements JsonDeserializer<MenuLinks> {

    @Override
    public MenuLinks deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {

        // getAsJsonObject throws IllegalStateException when the payload is not a JSON object, for
        // example an array.
        JsonObject jsonObject = json.getAsJsonObject();

        // Each entry key is the menu link title, its value holds the link properties
        ArrayList<MenuLink> menuLinks = new ArrayList<>();

        for (Map.Entry<String, JsonElement> element : jsonObject.entrySet()) {

            String title = element.getKey();

            // A field falls back to its default only when its key is absent. A key that is present
            // but holds null, an object or an array is passed to the getAs call, which may throw
            // instead.
            int id = element.getValue().getAsJsonObject().has("id") ? element.getValue().getAsJsonObject().get("id").getAsInt() : 0;
            String featureIcon = element.getValue().getAsJsonObject().has("featureIcon") ? element.getValue().getAsJsonObject().get("featureIcon").getAsString() : "";
            String tileIcon = element.getValue().getAsJsonObject().has("tileIcon") ? element.getValue().getAsJsonObject().get("tileIcon").getAsString() : "";
            String action = element.getValue().getAsJsonObject().has("action") ? element.getValue().getAsJsonObject().get("action").getAsString() : "";
            String actionUrl = element.getValue().getAsJsonObject().has("actionUrl") ? element.getValue().getAsJsonObject().get("actionUrl").getAsString() : "";
            String credentials = element.getValue().getAsJsonObject().has("credentials") ? element.getValue().getAsJsonObject().get("credentials").getAsString() : "";
            // These keys differ in style from those above: actioncontroller and actionname are all
            // lower case, and the last two use snake case. JSON keys must match them exactly.
            String actionController = element.getValue().getAsJsonObject().has("actioncontroller") ? element.getValue().getAsJsonObject().get("actioncontroller").getAsString() : "";
            String actionName = element.getValue().getAsJsonObject().has("actionname") ? element.getValue().getAsJsonObject().get("actionname").getAsString() : "";
            String pchAppUrl = element.getValue().getAsJsonObject().has("pch_app_url") ? element.getValue().getAsJsonObject().get("pch_app_url").getAsString() : "";
            String userTypePermission = element.getValue().getAsJsonObject().has("user_type_permission") ? element.getValue().getAsJsonObject().get("user_type_permission").getAsString() : "";


            // The constructor order must be kept: the title goes sixth, after actionUrl, not
            // first.
            menuLinks.add(new MenuLink(id, featureIcon, tileIcon, action,
                    actionUrl, title, credentials, actionController,
                    actionName, pchAppUrl, userTypePermission));
        }

        return new MenuLinks(menuLinks);
    }
}
