/*
 * ButterKnife binding that fills NavigationView's menu and bar fields from the view tree and
 * clears them on unbind.
 */
package pch.apps.pchslots.ui.common;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pch.apps.pchslots.R;
import pch.apps.pchslots.ui.hamburger_menu.HamburgerMenu;

public class NavigationView_ViewBinding implements Unbinder {
    public NavigationView target;

    @UiThread
    public NavigationView_ViewBinding(NavigationView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is of another type.
        target.mHamburgerMenu = Utils.findRequiredViewAsType(source, R.id.nav_hamburger_menu, "field 'mHamburgerMenu'", HamburgerMenu.class);
        target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", NavBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NavigationView target = this.target;
        // A second unbind throws; the target reference is dropped before its fields are cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mHamburgerMenu = null;
        target.navBar = null;
    }
}
