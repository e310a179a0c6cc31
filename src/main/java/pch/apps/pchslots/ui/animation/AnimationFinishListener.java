package pch.apps.pchslots.ui.animation;

/**
 * Adapter so subclasses implement onFinished instead of the listener method itself.
 */
public abstract class AnimationFinishListener implements Animation.AnimationListener {

  @Override
  public void onAnimationFinished() {
    onFinished();
  }

  /**
   * Called when an animation has finished so the proper actions can be taken.
   */
  public abstract void onFinished();

}
