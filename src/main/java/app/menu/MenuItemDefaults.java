/*
 * Forwards content description and tooltip text to the matching SupportMenuItem setter and returns
 * that setter's MenuItem result, so calls can be chained.
 */
package app.menu;

import android.view.MenuItem;

import androidx.core.internal.view.SupportMenuItem;

public final class MenuItemDefaults {
    public static MenuItem setContentDescriptionDefault(SupportMenuItem thisObj, CharSequence contentDescription) {
        return thisObj.setContentDescription(contentDescription);
    }

    public static MenuItem setTooltipTextDefault(SupportMenuItem thisObj, CharSequence tooltipText) {
        return thisObj.setTooltipText(tooltipText);
    }
}
