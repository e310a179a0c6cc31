/*
 * Layout that forwards touches to a FlashyHelper bound to a separate image view, so touching the
 * layout flashes that image. No helper exists until setFlashyImageView is called, and
 * setFlashEnabled can pause it; in every case the event then goes to normal handling.
 */
package pch.apps.pchslots.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import pch.apps.pchslots.utils.FlashyHelper;

/**
 * Layout that flashes when touched.
 */

public class FlashyLinearLayout extends LinearLayoutCompat {

    public FlashyHelper flashyHelper;
    public boolean flashEnabled = true;


    public FlashyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Skips the helper before setFlashyImageView has been called or while flashing is
        // disabled.
        if (flashyHelper != null && flashEnabled) {
            flashyHelper.handleTouch(this, event);
        }

        return super.onTouchEvent(event);
    }


    public void setFlashEnabled(boolean enabled) {
        this.flashEnabled = enabled;
    }


    public void setFlashyImageView(ImageView keyView) {
        // Replaces any earlier helper; the flash targets keyView, not this layout.
        this.flashyHelper = new FlashyHelper(keyView, 0);
    }

    public FlashyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
