package pch.apps.pchslots.ui.common.left_slider.round.game_tracker;

import android.animation.Animator;

import pch.apps.libraries.ui.common.SimpleStartAnimatorListener;

public class IconViewHolder$1 extends SimpleStartAnimatorListener {
  public final IconViewHolder holder;

  public IconViewHolder$1(IconViewHolder holder) {
    this.holder = holder;
  }
  
  /**
   * At the start of the set, the tint is cleared and the check is hidden (8 is View.GONE). The
   * completed look then comes back only through the animation.
   */
  public void onAnimationStart(Animator paramAnimator) {
    holder.ivTile.setColorFilter(null);
    holder.checkContainer.setVisibility(8);
  }
}
