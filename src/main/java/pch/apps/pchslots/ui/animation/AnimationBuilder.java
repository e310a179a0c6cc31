package pch.apps.pchslots.ui.animation;

import android.content.Context;

import pch.apps.libraries.ui.widgets.sound.SoundPlayer;

/**
 * This class lists the common actions that all animation builders have.
 */
public abstract class AnimationBuilder {

  public SoundPlayer soundPlayer;
  public Context context;
  public boolean initialized = false;

  public abstract Animation build();

  /**
   * An inner, non-static class, so creating it requires an enclosing AnimationBuilder instance.
   */
  public class AnimationNotInitializedException extends RuntimeException {

    public AnimationNotInitializedException(String message) {
      super(message);
    }
  }
}
