/*
 * Fills the base info pop-up with the how-to-play layout, shown in the scroll view under its title
 * with a close button.
 */
package pch.apps.pchslots.ui.slot_machine.popup;

import android.content.Context;
import android.view.View;

import pch.apps.pchslots.R;

/**
 * Info pop-up explaining the game, in a scroll view with a close button.
 */
public class HowToPlayInfoPopUp extends BaseSlotMachineInfoPopup {

    public HowToPlayInfoPopUp(Context context) {
        super(context);
    }

    @Override
    public float getPopupWidth() {
        // Width in pixels from a dimension resource, returned as a float that the base class casts
        // back to int when sizing the window.
        return getContext().getResources().getDimensionPixelSize(R.dimen.popup_info_pay_tab_width);
    }

    @Override
    public View createContentView() {
        // Inflated without a parent; the base class adds it to the scroll content holder because
        // isScrollable returns true.
        return getLayoutInflater().inflate(R.layout.popup_info_how_to_play, null);
    }

    /**
     * The inflated layout needs no further setup.
     */
    @Override
    public void setupContent() {
    }

    @Override
    public int getTitleResId() {
        return R.string.how_to_play_title;
    }

    @Override
    public int getDimensionResId() {
        // Uses the pay table's height dimension for the window height.
        return R.dimen.popup_info_pay_table_height;
    }

    @Override
    public boolean isScrollable() {
        return true;
    }

    @Override
    public boolean shouldShowCloseButton() {
        return true;
    }
}
