/*
 * Connects a VipStatusFragment's view fields and its two click handlers to the views inside
 * source, once the parent binding has done the shared drop-down fields. Each lookup fails with the
 * quoted field description if the id is missing or of the wrong type. unbind reverses all this: it
 * clears target first, so a second call throws, nulls every field and listener set here, and then
 * lets the parent unbind its own.
 */
package pch.apps.pchslots.ui.drop_down.vip;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pch.apps.pchslots.R;
import pch.apps.pchslots.ui.drop_down.DropDownFragment_ViewBinding;
import pch.apps.pchslots.ui.drop_down.vip.progress_view.CustomerProgressView;

/**
 * Binds the VIP drop-down's content on top of the shared drop-down frame, and wires its two
 * buttons. Each instance serves a single bind and unbind cycle.
 */
public class VipStatusFragment_ViewBinding extends DropDownFragment_ViewBinding {
    private VipStatusFragment target;
    /**
     * These views are kept so that unbind can take their click listeners off.
     */
    private View closeView;
    private View benefitsView;

    @UiThread
    public VipStatusFragment_ViewBinding(final VipStatusFragment target, View source) {
        // The parent binds the shared frame fields before the VIP ones are set.
        super(target, source);
        this.target = target;

        target.mBackground = Utils.findRequiredViewAsType(source, R.id.vipBackground, "field 'mBackground'", BackgroundView.class);
        target.mContent = Utils.findRequiredView(source, R.id.vipContent, "field 'mContent'");
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.vipMessage, "field 'mTvMessage'", TextView.class);
        target.mSvMore = Utils.findRequiredViewAsType(source, R.id.vipMore, "field 'mSvMore'", FadeScrollView.class);
        target.customerProgressView = Utils.findRequiredViewAsType(source, R.id.customerProgressView, "field 'customerProgressView'", CustomerProgressView.class);
        closeView = Utils.findRequiredView(source, R.id.vipCloseBtn, "field 'mBtnClose' and method 'onCloseButtonClick'");
        target.mBtnClose = closeView;
        // The debouncing listener lets through only the first of clicks that come in a quick
        // burst, so a double tap calls onCloseButtonClick once.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseButtonClick();
            }
        });
        benefitsView = Utils.findRequiredView(source, R.id.vipBenefitsBtn, "field 'mBtnBenefits' and method 'onBenefitsButtonClick'");
        target.mBtnBenefits = benefitsView;
        benefitsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBenefitsButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VipStatusFragment target = this.target;
        // A null target means unbind already ran for this instance.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackground = null;
        target.mContent = null;
        target.mTvMessage = null;
        target.mSvMore = null;
        target.customerProgressView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        target.mBtnClose = null;
        benefitsView.setOnClickListener(null);
        benefitsView = null;
        target.mBtnBenefits = null;

        // The parent is unbound last, the reverse of the order the constructor used.
        super.unbind();
    }
}
