package pch.apps.pchslots.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import pch.apps.libraries.ui.utils.Utility;
import pch.apps.pchslots.R;

/**
 * A burst of stars flying out from the centre of this view. The stars come in burstCount rings,
 * eight to a ring; each ring reaches a larger share of the radius (in dp), and every star grows to
 * starScale while it fades out. setUpAnimation builds the animator for a duration,
 * getBurstAnimation hands it out unstarted, and start() plays it at once.
 */
public class StarBurstRemixView extends RelativeLayout {

  public interface StarburstCompleteListener {

    void onStarburstComplete();
  }

  public static final int STARS_PER_BURST = 8;
  public static final long DEFAULT_DURATION = 1000;

  public int burstCount;
  public float starScale;
  public float radius;
  public int color;
  public List<ImageView> stars = new ArrayList<>();
  @Nullable
  public AnimatorSet burstAnimation;
  @Nullable
  public StarburstCompleteListener starburstCompleteListener;

  public StarBurstRemixView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Defaults: three rings, stars growing to 1.8 times their size, an 80 dp radius, white.
    init(3, 1.8f, 80, Color.WHITE);
  }

  public StarBurstRemixView(Context context, int burstCount, float starScale, float radius) {
    super(context);
    init(burstCount, starScale, radius, Color.WHITE);
  }

  /**
   * Builds a single ring. The int radius sets this overload apart from the one taking a burst
   * count.
   */
  public StarBurstRemixView(Context context, float starScale, int radius, int color) {
    super(context);
    init(1, starScale, radius, color);
  }

  private void init(int burstCount, float starScale, float radius, int color) {
    this.burstCount = burstCount;
    this.starScale = starScale;
    // From here on radius is in pixels; the constructors take it in dp.
    this.radius = Utility.INSTANCE.dpToPx(radius, getContext());
    this.color = color;
    setClipChildren(false);

    // Each star is a quarter of the radius wide, and all start stacked in the centre.
    int starSize = Math.max(1, Math.round(this.radius / 4));
    // There are burstCount * 8 stars, ring by ring: stars 0 to 7 form ring 0, 8 to 15 ring 1, and
    // so on.
    for (int i = 0; i < burstCount * STARS_PER_BURST; i++) {
      ImageView star = new ImageView(getContext());
      star.setImageResource(R.drawable.ic_star_full_vector);
      // Multiplying by white would change nothing, so white stars keep the drawable's own colours.
      if (color != Color.WHITE) {
        star.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
      }
      LayoutParams params = new LayoutParams(starSize, starSize);
      params.addRule(CENTER_IN_PARENT);
      star.setLayoutParams(params);
      star.setVisibility(INVISIBLE);
      stars.add(star);
      addView(star);
    }
  }

  /**
   * Builds the burst for the given duration; it replaces any burst built before.
   */
  public void setUpAnimation(long duration) {
    // The old set is cancelled without its complete listener firing, because killAnimations
    // removes listeners first.
    killAnimations();
    AnimatorSet set = new AnimatorSet();
    List<Animator> starAnimators = new ArrayList<>();
    for (int i = 0; i < stars.size(); i++) {
      final ImageView star = stars.get(i);
      int ring = i / STARS_PER_BURST;
      // Rings are turned half a step against each other so their stars do not line up.
      double angle = 2 * Math.PI * ((i % STARS_PER_BURST) + (ring % 2) * 0.5) / STARS_PER_BURST;
      // Example with 3 rings: the rings end at a third, two thirds and all of the radius. Ring 1's
      // stars sit at 22.5, 67.5 and so on up to 337.5 degrees.
      float distance = radius * (ring + 1) / burstCount;

      Keyframe grow0 = Keyframe.ofFloat(0f, 0f);
      // A star reaches full starScale 40% of the way in, then shrinks to half of it by the end.
      Keyframe grow1 = Keyframe.ofFloat(0.4f, starScale);
      Keyframe grow2 = Keyframe.ofFloat(1f, starScale * 0.5f);
      // Alpha stays at 1 for the first half of the progress, then fades to 0.
      ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(star,
          PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, (float) (distance * Math.cos(angle))),
          PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, (float) (distance * Math.sin(angle))),
          PropertyValuesHolder.ofKeyframe(View.SCALE_X, grow0, grow1, grow2),
          PropertyValuesHolder.ofKeyframe(View.SCALE_Y, grow0, grow1, grow2),
          PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 1f, 0f));
      animator.setInterpolator(new DecelerateInterpolator());
      animator.setDuration(duration);
      // Outer rings leave a little later than the inner ones.
      animator.setStartDelay(Math.round(duration * 0.1f * ring));
      animator.addListener(new SimpleAnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
          star.setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          // Also runs on cancel, so the stars of a burst that is stopped partway are hidden.
          star.setVisibility(INVISIBLE);
        }
      });
      starAnimators.add(animator);
    }
    set.playTogether(starAnimators);
    // The complete listener is read only when the burst ends, so it can be set after
    // setUpAnimation.
    set.addListener(new SimpleEndAnimatorListener() {
      @Override
      public void onEnd(Animator animation) {
        if (starburstCompleteListener != null) {
          starburstCompleteListener.onStarburstComplete();
        }
      }
    });
    burstAnimation = set;
  }

  /**
   * The burst built by setUpAnimation, not started; a default-length burst is built when none
   * was.
   */
  public AnimatorSet getBurstAnimation() {
    if (burstAnimation == null) {
      setUpAnimation(DEFAULT_DURATION);
    }
    return burstAnimation;
  }

  /**
   * Plays a default-length burst now.
   */
  public void start() {
    // Always rebuilds at the default length, replacing a burst set up with another duration.
    setUpAnimation(DEFAULT_DURATION);
    burstAnimation.start();
  }

  /**
   * Stops the burst without telling the complete listener and hides the stars.
   */
  public void killAnimations() {
    if (burstAnimation != null) {
      // Listeners go first so that the cancel's end callback does not reach the complete listener.
      burstAnimation.removeAllListeners();
      burstAnimation.cancel();
      burstAnimation = null;
    }
    for (ImageView star : stars) {
      star.animate().cancel();
      star.setVisibility(INVISIBLE);
    }
  }

  public void setStarburstCompleteListener(@Nullable StarburstCompleteListener listener) {
    this.starburstCompleteListener = listener;
  }
}
