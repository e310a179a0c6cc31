package pch.apps.pchslots.ui.animation;

import timber.log.Timber;

/**
 * Finish listener that dismisses the animation dialog once the animation has finished.
 */
public class AnimationDialogFinishListener extends AnimationFinishListener {

  public final AnimationDialog dialog;

  public AnimationDialogFinishListener(AnimationDialog dialog) {
    super();
    this.dialog = dialog;
  }

  @Override
  public void onFinished() {
    // Passing false keeps the OnDismissListener attached, so it still fires on this dismiss.
    dialog.dismiss(false);
    Timber.d("Animation finished!");
  }
}
