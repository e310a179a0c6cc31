/*
 * Inflates a layout of five BalloonView children and builds an AnimatorSet in which each balloon
 * rises from below the screen to above it while fading in and out and swinging sideways. onMeasure
 * fills the per-balloon timing table and scales the view to a share of the screen width.
 * createAnimation reads that table by index, so it must run after the first measure pass. The
 * children are drawn in a fixed order set by getChildDrawingOrder.
 */
package pch.apps.pchslots.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;

import java.util.ArrayList;

import pch.apps.libraries.ui.common.SimpleStartAnimatorListener;

import pch.apps.pchslots.R;

/**
 * Allows straightforward creation of balloon show animations!
 */

public class BalloonShowView extends LinearLayout {

  @BindViews({R.id.balloon_left, R.id.balloon_left_horizontal, R.id.balloon_center,
      R.id.balloon_right, R.id.balloon_right_horizontal})
  public BalloonView[] balloonViews;
  /**
   * Drawing pass i draws child childDrawingOrder[i]: pass 0 draws child 1 and the last pass draws
   * child 0, so child 0 ends up on top.
   */
  public static final int childDrawingOrder[] = {1, 3, 4, 2, 0};

  public ArrayList<AnimationSetup> setups;
  public boolean scaled = false;
  public boolean setupDone = false;
  /**
   * Share of the screen width the view is scaled to cover; the scaleFactor attribute can override
   * it.
   */
  public float scaleFactor = 0.85f;
  public Point screenSize;

  public BalloonShowView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    int layout = R.layout.balloon_show_view;

    if (attrs != null) {
      TypedArray attributes = getContext().getTheme()
          .obtainStyledAttributes(attrs, R.styleable.BalloonShowView, 0, 0);
      try {
        scaleFactor = attributes.getFloat(R.styleable.BalloonShowView_scaleFactor, scaleFactor);
        layout = attributes.getResourceId(R.styleable.BalloonShowView_layout, R.layout.balloon_show_view);
      } finally {
        attributes.recycle();
      }
    }
    inflate(getContext(), layout, this);
    ButterKnife.bind(this, this);
    setChildrenDrawingOrderEnabled(true);

    WindowManager windowManager = ((WindowManager) getContext()
        .getSystemService(Context.WINDOW_SERVICE));
    screenSize = new Point();
    // Without a window manager screenSize stays 0 by 0, which makes the applyScale result zero and
    // the travel start at the view's own height.
    if (windowManager != null) {
      windowManager.getDefaultDisplay().getSize(screenSize);
    }

  }

  /**
   * Creates an AnimatorSet for the balloon show animation. This AnimatorSet is
   * not started by default; call start() on it to run the animation.
   * @param balloonDelay base time in milliseconds, scaled per balloon for its start delay and duration
   * @param delayBetweenLoops start delay of the whole set - in milliseconds
   */
  public AnimatorSet createAnimation(
          long balloonDelay,
          long delayBetweenLoops,
          final BalloonsAnimatorListener listener) {
    // Each balloon travels from half a screen plus the view height below its rest position to half
    // a screen above it; with a 1920 px screen and a 400 px view, from 1360 to -960.
    float endValue = -screenSize.y * 0.5f;
    float startValue = (screenSize.y * 0.5f) + getHeight();

    applyScale();
    AnimatorSet set = new AnimatorSet();
    ArrayList<Animator> playList = new ArrayList<>();
    long duration;
    BalloonView balloonView;
    float xWidthFactor;
    AnimationSetup animationSetup;

    for (int i = 0; i < balloonViews.length; i++) {
      animationSetup = setups.get(i);
      // Both values scale balloonDelay by the setup factors: for balloon 0 and a balloonDelay of
      // 1000, the start delay is round(1000 * 0.09) = 90 ms and the duration round(1000 * 0.77) =
      // 770 ms.
      long durationStartBalloon = Math.round(balloonDelay * animationSetup.startFactor);
      duration = Math.round(balloonDelay * animationSetup.durationFactor);
      balloonView = balloonViews[i];
      xWidthFactor = animationSetup.xFactor;

      // Create the animation set to run the three balloon movement simultaneously...
      balloonView.setPivotY(balloonView.getHeight() * 0.35f);
      balloonView.setPivotX(balloonView.getWidth() * 0.5f);

      AnimatorSet balloonAnim = new AnimatorSet();
      PropertyValuesHolder translation_up = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startValue, endValue);
      Keyframe keyframe0 = Keyframe.ofFloat(0, 0);
      Keyframe keyframe1 = Keyframe.ofFloat(.2f, 1);
      Keyframe keyframe2 = Keyframe.ofFloat(.85f, 1);
      Keyframe keyframe3 = Keyframe.ofFloat(1, 0);
      // Alpha rises from 0 to 1 over the first 20% of the run, holds at 1 until 85%, then falls
      // back to 0.
      PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe(View.ALPHA, keyframe0, keyframe1, keyframe2, keyframe3);
      ObjectAnimator fade = ObjectAnimator.ofPropertyValuesHolder(balloonView, translation_up, alpha);
      fade.setInterpolator(new DecelerateInterpolator());
      fade.addListener(new BalloonView.HideOnEnd(balloonView));

      // Create balloon wind
      balloonView.swingWidth = balloonView.getWidth() * xWidthFactor;
      ValueAnimator swingAnim = ValueAnimator.ofFloat(-1.0f, 1.0f);

      swingAnim.setStartDelay(durationStartBalloon);
      swingAnim.addUpdateListener(new BalloonView.BalloonWindUpdater(balloonView));
      swingAnim.addListener(new BalloonView.WindAnimationListener(balloonView));

      // Manage the balloon set animation
      balloonAnim.setDuration(duration);
      balloonAnim.setStartDelay(durationStartBalloon);
      // The set's duration applies to every child, so the fade and the swing run for the same
      // length.
      balloonAnim.playTogether(fade, swingAnim);
      playList.add(balloonAnim);
      // Only the first balloon's set carries the start listener, so listener.onStart() fires once
      // per run of the returned set.
      if(i == 0 && listener != null) {
        playList.get(i).addListener(new SimpleStartAnimatorListener(){
          @Override
          public void onAnimationStart(Animator animation) {
            listener.onStart();
          }
        });
      }

    }
    set.playTogether(playList);
    set.setStartDelay(delayBetweenLoops);
    return set;
  }

  public final void applyScale() {
    if (!isInEditMode() && getWidth() != 0 && !scaled) {
      scaled = true;
      // Scales the view so its width covers scaleFactor of the screen width, e.g. 1080 * 0.85 /
      // 900 = 1.02. The scaled flag limits this to the first call made with a non-zero width.
      float scale = (screenSize.x * scaleFactor) / getWidth();
      setScaleX(scale);
      setScaleY(scale);
    }
  }

  @Override
  public int getChildDrawingOrder(int childCount, int i) {
    // The table has five entries, so the view must hold exactly five children.
    return childDrawingOrder[i];
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if(!setupDone) {
      setupDone = true;
      setups = new ArrayList<>();
      // Entries follow the order of balloonViews; the constructor takes the duration factor, the
      // start factor and the swing width factor in that order.
      setups.add(new AnimationSetup(0.77f, 0.09f, 0.35f));
      setups.add(new AnimationSetup(0.82f, 0.16f, .5f));
      setups.add(new AnimationSetup(0.91f, 0.02f, .45f));
      setups.add(new AnimationSetup(0.86f, 0, .4f));
      setups.add(new AnimationSetup(0.86f, 0.09f, .1f));
    }
    applyScale();
  }

  public interface BalloonsAnimatorListener {

    void onStart();
  }

  public static class AnimationSetup {
    public float durationFactor, startFactor, xFactor;

    public AnimationSetup(float duration, float start, float width) {
      durationFactor = duration;
      startFactor = start;
      xFactor = width;
    }

  }
}
