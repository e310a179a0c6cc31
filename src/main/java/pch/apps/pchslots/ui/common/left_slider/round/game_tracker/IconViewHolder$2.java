package pch.apps.pchslots.ui.common.left_slider.round.game_tracker;

import android.animation.Animator;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class IconViewHolder$2 implements Animator.AnimatorListener {
  public final IconViewHolder holder;
  public final int color;

  public IconViewHolder$2(IconViewHolder holder, int color) {
    this.holder = holder;
    this.color = color;
  }
  
  public void onAnimationCancel(Animator paramAnimator) {}
  
  /**
   * When the overlay fade-in ends, this applies the tint and shows the check (0 is View.VISIBLE).
   * That matches how the adapter binds a completed tile.
   */
  public void onAnimationEnd(Animator paramAnimator) {
    holder.ivTile.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
    holder.checkContainer.setVisibility(0);
  }
  
  public void onAnimationRepeat(Animator paramAnimator) {}
  
  public void onAnimationStart(Animator paramAnimator) {
    // Adapter binding leaves the overlay GONE, so it must be shown before its alpha is animated.
    holder.overlay.setVisibility(0);
  }
}
