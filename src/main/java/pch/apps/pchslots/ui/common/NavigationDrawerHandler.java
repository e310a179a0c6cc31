/*
 * NavBar drawer handler that holds the NavigationView it was created for.
 */
package pch.apps.pchslots.ui.common;

public class NavigationDrawerHandler implements NavBar.DrawerHandler {
    public final NavigationView navigationView;

    public NavigationDrawerHandler(NavigationView navigationView) {

        this.navigationView = navigationView;
    }
}
