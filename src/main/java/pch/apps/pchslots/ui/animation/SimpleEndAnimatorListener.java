package pch.apps.pchslots.ui.animation;

import android.animation.Animator;

/**
 * Listener for the end of an animation only: subclasses implement onEnd, which runs from
 * onAnimationEnd (also after a cancel, as Android ends a cancelled animator).
 */
public abstract class SimpleEndAnimatorListener implements Animator.AnimatorListener {

  @Override
  public void onAnimationStart(Animator animation) {
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    onEnd(animation);
  }

  /**
   * Left empty so that a cancel is not handled twice, because onEnd already follows through
   * onAnimationEnd.
   */
  @Override
  public void onAnimationCancel(Animator animation) {
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }

  /**
   * Called when the animation has ended.
   */
  public abstract void onEnd(Animator animation);
}
