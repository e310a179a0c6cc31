/*
 * Holds a list of menu links and looks one up by title, returning the first link in list order
 * whose title matches.
 */
package pch.apps.pchslots.persistence.dao.app_data.model.app_load.menu_links;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MenuLinks {

    public ArrayList<MenuLink> menuLinks;


    public MenuLinks(ArrayList<MenuLink> menuLinks) {
        this.menuLinks = menuLinks;
    }

    public MenuLink getMenuLink(String m){

        // The scan is linear, and compareTo returns zero only for identical strings, so matching
        // is case-sensitive; the method returns null when no title matches.
        for (int i = 0; i < menuLinks.size(); i++)
            if(menuLinks.get(i).getTitle().compareTo(m) == 0){
                return menuLinks.get(i);
            }

        return null;
    }

}
