package pch.apps.pchslots.ui.animation;

import android.content.DialogInterface;

import pch.apps.pchslots.ui.slot_machine.win_animation.SlotsWinAnimationDialog;

import timber.log.Timber;

/**
 * Works only with SlotsWinAnimationDialog; onShow throws ClassCastException for any other
 * AnimationDialog.
 */
public class AnimationDialogShowListener implements DialogInterface.OnShowListener {

  public final AnimationDialog dialog;

  public AnimationDialogShowListener(final AnimationDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Whenever the dialog is shown it starts the animation.
   * Once the animation is started we no longer need to listen for the dialog.
   * So we remove this listener.
   */
  @Override
  public void onShow(DialogInterface dialogInterface) {
    Timber.d("Starting Animation!");
    ((SlotsWinAnimationDialog) dialog).animation.startWhenSoundsLoaded();
    // Removed after the first show so showing again does not restart the animation.
    dialog.dialog.setOnShowListener(null);
  }
}
