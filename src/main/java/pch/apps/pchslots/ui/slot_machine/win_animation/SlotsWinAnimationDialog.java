/*
 * Wraps one win animation, chosen by the number of winning reels, in a full-screen dialog and
 * reports the dialog's dismissal on a shared event bus. The constructor builds the animation and
 * hooks its finish to the dialog. createDialog places the animation in a new dialog that cannot be
 * cancelled. That dialog's dismiss listener calls the stored dismiss listener and then
 * dispatchDismissEvent.
 */
package pch.apps.pchslots.ui.slot_machine.win_animation;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import pch.apps.libraries.ui.widgets.sound.SoundPlayer;
import pch.apps.pchslots.eventbus.slot_machine.SlotsWinDialogEventBus;
import pch.apps.pchslots.ui.animation.Animation;
import pch.apps.pchslots.ui.animation.AnimationBuilder;
import pch.apps.pchslots.ui.animation.AnimationDialog;
import pch.apps.pchslots.ui.animation.AnimationDialogFinishListener;
import pch.apps.pchslots.ui.animation.AnimationDialogShowListener;
import pch.apps.pchslots.ui.slot_machine.win_animation.awesome.AwesomeSlotsWinAnimation;
import pch.apps.pchslots.ui.slot_machine.win_animation.big.BigSlotsWinAnimation;
import pch.apps.pchslots.ui.slot_machine.win_animation.epic.EpicSlotsWinAnimation;
import pch.apps.pchslots.ui.slot_machine.win_animation.great.GreatSlotsWinAnimation;

import timber.log.Timber;

public class SlotsWinAnimationDialog extends AnimationDialog {

    public Animation animation;

    public SlotsWinAnimationDialog(Activity activity, DialogInterface.OnDismissListener dismissCallback,
                                   SoundPlayer soundPlayer, int winningReelsCount) {
        super(activity, dismissCallback);
        AnimationBuilder animationBuilder = null;
        // Counts 0 to 3 select, in that order, the Great, Epic, Awesome and Big animation
        // builders.
        switch (winningReelsCount) {
            case 0:
                animationBuilder = new GreatSlotsWinAnimation.Builder();
                break;
            case 1:
                animationBuilder = new EpicSlotsWinAnimation.Builder();
                break;
            case 2:
                animationBuilder = new AwesomeSlotsWinAnimation.Builder();
                break;
            case 3:
                animationBuilder = new BigSlotsWinAnimation.Builder();
                break;
        }
        // The builder needs the context and sound player before build(); the Awesome builder, for
        // one, passes both straight to its animation's constructor.
        animationBuilder.context = getActivity();
        animationBuilder.soundPlayer = soundPlayer;
        animationBuilder.initialized = true;
        if (!animationBuilder.initialized) {
            throw animationBuilder.new AnimationNotInitializedException("Please make sure to call init method before building the instance!");
        }
        animation = animationBuilder.build();
        // once: dismiss() builds the dialog again from inside the animation's finish listeners
        animation.addListener(new AnimationDialogFinishListener(this));
    }

    /**
     * A full-screen dialog showing the animation, which starts once the dialog shows and dismisses
     * the dialog when it finishes. Nothing is built without an activity.
     */
    @Override
    public void createDialog() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // A view can have only one parent. When the dialog is rebuilt, the animation is first
        // detached from the earlier dialog's content; otherwise setContentView would throw.
        if (animation.getParent() != null) {
            ((ViewGroup) animation.getParent()).removeView(animation);
        }
        dialog.setContentView(animation);
        // Not cancellable, so back presses and outside touches do not close the dialog early.
        dialog.setCancelable(false);
        dialog.setOnShowListener(new AnimationDialogShowListener(this));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The stored listener runs before the bus event, and both run on every dismissal
                // of this dialog.
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialogInterface);
                }
                dispatchDismissEvent();
            }
        });
    }

    @Override
    public void dispatchDismissEvent() {
        // Without an activity nothing is posted and only a warning is logged, so bus subscribers
        // never hear of this dismissal.
        if (getActivity() == null) {
            Timber.w("Event Bus was not notified about the Slots Win Animation dismiss! getActivity() returning NULL",
                    new Object[0]);
            return;
        }

        SlotsWinDialogEventBus eventBus;
        // The bus is created lazily on first use; locking on the class keeps two threads from each
        // creating their own instance.
        synchronized (SlotsWinDialogEventBus.class) {
            if (SlotsWinDialogEventBus.instance == null) {
                Timber.tag("EVENT_BUS_SLOTS").d("Creating new SlotsWinDialogEventBus");
                SlotsWinDialogEventBus.instance = new SlotsWinDialogEventBus();
            }
            eventBus = SlotsWinDialogEventBus.instance;
        }
        SlotsWinDialogEventBus.SlotsWinDialogEvent event = SlotsWinDialogEventBus.SlotsWinDialogEvent.DISMISSED;
        // The requester name is used only in the log line.
        String requester = getActivity().getClass().getSimpleName();
        Timber.tag("EVENT_BUS_SLOTS").d("dispatchEvent %s, requester : %s", event, requester);
        // Each dismissal emits one DISMISSED event to the bus's subject.
        eventBus.events.subject.onNext(event);
    }
}
