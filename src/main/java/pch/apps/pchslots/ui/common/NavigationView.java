/*
 * Frame layout that combines a NavBar and a HamburgerMenu from a fixed layout, with optional
 * leading and trailing content named in XML attributes. The constructor inflates the base layout,
 * reads the attributes and inflates any extra layouts into their containers. It then binds the two
 * views through ButterKnife and sets the menu's load mode.
 */
package pch.apps.pchslots.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import pch.apps.pchslots.R;
import pch.apps.pchslots.ui.hamburger_menu.HamburgerMenu;

public class NavigationView extends FrameLayout {
    @BindView(R.id.nav_hamburger_menu)
    public HamburgerMenu mHamburgerMenu;
    @BindView(R.id.nav_bar)
    public NavBar navBar;

    public boolean hasHamburger;

    // Set by MainActivity once the toolbar and drawer toggle are wired to this view.
    public boolean isInitialized;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(getContext(), R.layout.widget_navigation_view, this);

        boolean lazyHamburger;
        int trailingRes;
        int leadingRes;

        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.NavigationView, 0, 0);

        try {
            // Styleable indices 23 and 6 hold layout ids for the leading and trailing slots, with
            // -1 when absent; index 4 says whether the menu loads on attach.
            leadingRes = a.getResourceId(23, -1);
            trailingRes = a.getResourceId(6, -1);
            lazyHamburger = a.getBoolean(4, false);
        } finally {
            a.recycle();
        }

        if (leadingRes != -1) {
            inflate(getContext(), leadingRes, (ViewGroup) findViewById(R.id.nav_leading));
        }

        if (trailingRes != -1) {
            inflate(getContext(), trailingRes, (ViewGroup) findViewById(R.id.nav_trailing));
        }

        // Must come after the base inflate, because binding needs nav_hamburger_menu and nav_bar,
        // and before mHamburgerMenu is used below.
        ButterKnife.bind(this, this);

        mHamburgerMenu.setLoadOnAttach(lazyHamburger);
    }

    public HamburgerMenu getHamburgerMenu() {
        return mHamburgerMenu;
    }

    public NavBar getNavBar() {
        return navBar;
    }
}
