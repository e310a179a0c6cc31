/*
 * Holds a Dialog for an animation together with a weak reference to its Activity, so the dialog
 * does not keep a finished Activity alive. Subclasses build the dialog in createDialog().
 * Lifecycle calls from the Activity reach the Animation only when this object is a
 * SlotsWinAnimationDialog, and onStop then closes the dialog through dismiss(false).
 */
package pch.apps.pchslots.ui.animation;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.annotation.CallSuper;

import java.lang.ref.WeakReference;

import pch.apps.libraries.ui.base.LifeCycleView;
import pch.apps.pchslots.ui.slot_machine.win_animation.SlotsWinAnimationDialog;

import timber.log.Timber;

public abstract class AnimationDialog implements LifeCycleView {

  public Dialog dialog;
  public WeakReference<Activity> activityRef;
  public DialogInterface.OnDismissListener dismissListener;
  public boolean dismissed = false;

  public AnimationDialog(Activity activity, DialogInterface.OnDismissListener dismissListener) {
    activityRef = new WeakReference<>(activity);
    this.dismissListener = dismissListener;
  }

  public abstract void createDialog();

  /**
   * Called when the dialog has been dismissed, after the dismiss listener; subclasses tell whoever
   * waits for it.
   */
  public void dispatchDismissEvent() {
  }

  /**
   * When the dialog is showing and the Activity is still present and not finishing, the dialog is
   * dismissed and createDialog() is called again; dismissChildren then also drops the dismiss
   * listener. When nothing is showing, the listener is always dropped. Any exception is logged and
   * swallowed.
   */
  public final void dismiss(boolean dismissChildren) {
    try {
      if (dialog != null && dialog.isShowing()) {
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
          dialog.dismiss();
          createDialog();
        }
        if (dismissChildren) {
          dialog.setOnDismissListener(null);
          dismissListener = null;
        }
      } else {
        if (dialog != null) {
          dialog.setOnDismissListener(null);
        }
        dismissListener = null;
      }
    } catch (Exception e) {
      Timber.e("There was an error while dismissing the dialog.");
    }
  }

  public Activity getActivity() {
    return activityRef.get();
  }

  /**
   * Pauses the animation (if any) from the Activity lifecycle.
   */
  @Override
  public final void onPause() {
    if (this instanceof SlotsWinAnimationDialog) {
      Animation animation = ((SlotsWinAnimationDialog) this).animation;
      if (animation != null) {
        animation.onPause();
      }
    }
  }

  @Override
  public void onStarted(){}

  /**
   * Resumes the animation (if any) from the Activity lifecycle.
   */
  @Override
  public final void onResume() {
    // Sets the flag directly, with the same effect as Animation.onResume(), which only clears it.
    if (this instanceof SlotsWinAnimationDialog) {
      Animation animation = ((SlotsWinAnimationDialog) this).animation;
      if (animation != null) {
        animation.mPaused = false;
      }
    }
  }

  /**
   * Stops the animation (if any) from the Activity lifecycle.
   */
  @CallSuper
  @Override
  public void onStop() {
    // Once dismissed is true this whole step is skipped; otherwise the animation is stopped first,
    // and dismiss(false) keeps the dismiss listener in place.
    if (!dismissed) {
      if (this instanceof SlotsWinAnimationDialog) {
        Animation animation = ((SlotsWinAnimationDialog) this).animation;
        if (animation != null) {
          animation.onStop();
        }
      }
      dismiss(false);
    }
  }

  @Override
  public void onDestroy() {

  }
}
