package pch.apps.pchslots.ui.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import pch.apps.pchslots.R;

/**
 * One balloon of a BalloonShowView. It rises with the show's animator and swings sideways with the
 * wind animator, by up to swingWidth pixels to each side, tilting around its pivot.
 */
public class BalloonView extends ImageView {

  /**
   * Largest tilt, in degrees, at the ends of the swing.
   */
  public static final float MAX_TILT = 10f;

  /**
   * Horizontal distance of the swing to each side, set by BalloonShowView before each run.
   */
  public float swingWidth = 0f;

  public BalloonView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // A balloon in the layout without its own image shows the default balloon.
    if (getDrawable() == null) {
      setImageResource(R.drawable.balloon);
    }
    setScaleType(ScaleType.FIT_CENTER);
    // Hidden until its animation starts.
    setAlpha(0f);
  }

  /**
   * Places the balloon for a wind value from -1 (full swing left) to 1 (full swing right).
   */
  public void applyWind(float wind) {
    // Example: wind 0.5 with swingWidth 40 moves the balloon 20 px right and tilts it 5 degrees
    // counter-clockwise. With swingWidth 0 it only tilts.
    setTranslationX(wind * swingWidth);
    setRotation(-wind * MAX_TILT);
  }

  /**
   * Hides the balloon once its rise has ended.
   */
  public static class HideOnEnd extends SimpleEndAnimatorListener {

    public final BalloonView balloonView;

    public HideOnEnd(BalloonView balloonView) {
      this.balloonView = balloonView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
      // Changes visibility only; the alpha of 0 set in the constructor is left as it is.
      balloonView.setVisibility(VISIBLE);
    }

    @Override
    public void onEnd(Animator animation) {
      balloonView.setVisibility(INVISIBLE);
    }
  }

  /**
   * Feeds the wind animator's value (-1 to 1) to the balloon.
   */
  public static class BalloonWindUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final BalloonView balloonView;

    public BalloonWindUpdater(BalloonView balloonView) {
      this.balloonView = balloonView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      // The wind animator must produce Float values, or this cast throws.
      balloonView.applyWind((Float) animation.getAnimatedValue());
    }
  }

  /**
   * Puts the balloon back upright and centred when the wind stops, so the next loop starts from
   * rest.
   */
  public static class WindAnimationListener extends SimpleEndAnimatorListener {

    public final BalloonView balloonView;

    public WindAnimationListener(BalloonView balloonView) {
      this.balloonView = balloonView;
    }

    @Override
    public void onEnd(Animator animation) {
      // Also runs after a cancel, because the end callback follows a cancel.
      balloonView.applyWind(0f);
    }
  }
}
