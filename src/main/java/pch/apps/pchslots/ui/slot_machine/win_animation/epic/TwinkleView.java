/*
 * An image view showing the twinkle drawable, created fully transparent so an animation can fade
 * it in; in the layout editor it is opaque and outlined instead.
 */
package pch.apps.pchslots.ui.slot_machine.win_animation.epic;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import pch.apps.pchslots.R;

public class TwinkleView extends AppCompatImageView {

    public TwinkleView(Context context) {
        super(context, null, 0);
        setAdjustViewBounds(true);
        setImageResource(R.drawable.twinkle);
        setAlpha(isInEditMode() ? 1.0f : 0.0f);
        if (isInEditMode()) {
            setBackgroundResource(R.drawable.b_view_debug_outline);
        }
    }
}
