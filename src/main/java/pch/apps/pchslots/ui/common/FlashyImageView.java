/*
 * Image view that hands every touch to a FlashyHelper built on itself, then returns the superclass
 * result, so normal click handling still decides whether the event is consumed.
 */
package pch.apps.pchslots.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import pch.apps.pchslots.utils.FlashyHelper;

/**
 * Image view that flashes when touched.
 */

public class FlashyImageView extends AppCompatImageView {

    public FlashyHelper flashyHelper;


    public FlashyImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        flashyHelper = new FlashyHelper(this, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        flashyHelper.handleTouch(this, event);
        return super.onTouchEvent(event);
    }
}
