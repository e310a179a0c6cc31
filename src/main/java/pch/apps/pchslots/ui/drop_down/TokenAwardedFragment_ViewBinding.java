/*
 * Connects TokenAwardedFragment's container layout and Lottie view fields to views found by id in
 * the inflated layout, and nulls both again on unbind. Lookups are required, so a missing id or a
 * wrong view type fails at bind time.
 */
package pch.apps.pchslots.ui.drop_down;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pch.apps.pchslots.R;
import pch.apps.pchslots.ui.common.MyLottieAnimationView;

public class TokenAwardedFragment_ViewBinding implements Unbinder {
    public TokenAwardedFragment target;

    @UiThread
    public TokenAwardedFragment_ViewBinding(TokenAwardedFragment target, View source) {
        this.target = target;

        target.mainContainerLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mainContainerLayout'", RelativeLayout.class);
        target.tokenAwardedLottieView = Utils.findRequiredViewAsType(source, R.id.tokenAwardedLottieView, "field 'tokenAwardedLottieView'", MyLottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TokenAwardedFragment target = this.target;
        // The target is cleared before the fields, so a second unbind call throws instead of
        // repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainContainerLayout = null;
        target.tokenAwardedLottieView = null;
    }
}
