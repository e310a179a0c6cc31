package pch.apps.pchslots.ui.slot_machine.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import pch.apps.libraries.ui.widgets.dialogs.GenericDlgCompleteListener;
import pch.apps.pchslots.R;

/**
 * Info pop-up of the slot machine: a title, an optional close button and the content a subclass
 * creates, in a scroll view when it asks for one. The window is getPopupWidth wide and as high as
 * the dimension getDimensionResId names. The content is built on the first show, so a subclass's
 * fields can be set between construction and show().
 */
public abstract class BaseSlotMachineInfoPopup extends Dialog {

    /**
     * Told when the pop-up is shown and when it is closed.
     */
    public interface InfoPopupListener {

        /**
         * Called from the show listener, so it fires every time the pop-up is shown.
         */
        void onInfoPopupShown();

        /**
         * Called from the dismiss listener, so it fires on every close: the close button,
         * dlgCompleteListener or a direct dismiss().
         */
        void onInfoPopupClosed();
    }

    @BindView(R.id.popup_info_title)
    public TextView mTitle;

    @BindView(R.id.popup_info_close)
    public View mCloseButton;

    @BindView(R.id.popup_info_scroll)
    public ScrollView mScrollContainer;

    @BindView(R.id.popup_info_content)
    public FrameLayout mContentContainer;

    @Nullable
    public InfoPopupListener listener;

    /**
     * Lets the content close the pop-up, e.g. the button on the last pay table row.
     */
    public GenericDlgCompleteListener dlgCompleteListener = new GenericDlgCompleteListener() {
        @Override
        public void onComplete(int buttonId) {
            // The button id is ignored, so any button closes the pop-up, and listener then hears
            // of the close.
            dismiss();
        }
    };

    @Nullable
    public Unbinder unbinder;

    public BaseSlotMachineInfoPopup(Context context) {
        super(context);
        // A window feature must be requested before content is set, and onCreate sets it, so this
        // stays in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // listener is read when the event fires, so it may be set or replaced at any time
                // after construction.
                if (listener != null) {
                    listener.onInfoPopupShown();
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onInfoPopupClosed();
                }
            }
        });
    }

    /**
     * In pixels; the value is cast to int for the window, so a fraction is dropped, e.g. 640.9f
     * gives 640.
     */
    public abstract float getPopupWidth();

    /**
     * The returned view must have no parent, or addView in onCreate throws IllegalStateException.
     */
    public abstract View createContentView();

    public abstract void setupContent();

    public abstract int getTitleResId();

    /**
     * Names a dimension resource whose pixel size becomes the window height.
     */
    public abstract int getDimensionResId();

    /**
     * Read three times in onCreate and must give the same answer each time, or the content goes
     * into the hidden container.
     */
    public abstract boolean isScrollable();

    public abstract boolean shouldShowCloseButton();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_slot_machine_info);

        // The content is in place before binding, so a subclass can bind views of its content.
        ViewGroup holder = findViewById(isScrollable() ? R.id.popup_info_scroll_content : R.id.popup_info_content);
        holder.addView(createContentView());
        unbinder = ButterKnife.bind(this);

        // Only one of the two containers shows, and it is the one the content was added to.
        mScrollContainer.setVisibility(isScrollable() ? View.VISIBLE : View.GONE);
        mContentContainer.setVisibility(isScrollable() ? View.GONE : View.VISIBLE);
        mTitle.setText(getTitleResId());
        mCloseButton.setVisibility(shouldShowCloseButton() ? View.VISIBLE : View.GONE);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets only the layout's own background show, not the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) getPopupWidth(), getContext().getResources().getDimensionPixelSize(getDimensionResId()));
        }
        // Runs last, after binding and window layout, so a subclass can use its bound views here.
        setupContent();
    }
}
