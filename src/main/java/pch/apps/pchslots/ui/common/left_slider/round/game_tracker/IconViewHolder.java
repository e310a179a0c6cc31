package pch.apps.pchslots.ui.common.left_slider.round.game_tracker;

import android.animation.Animator;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import pch.apps.libraries.ui.common.SimpleStartAnimatorListener;
import pch.apps.pchslots.R2;

/**
 * Views of one round tile. The adapter sets their completed state, and IconsRVItemAnimator
 * animates them.
 */
public class IconViewHolder extends RecyclerView.ViewHolder {
    @BindView(R2.id.iv_tile) public ImageView ivTile;
    @BindView(R2.id.check_container) public View checkContainer;
    @BindView(R2.id.check) public View check;
    @BindView(R2.id.check_circle) public View checkCircle;
    @BindView(R2.id.overlay) public View overlay;

    public IconViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static class ResetOnStartListener extends SimpleStartAnimatorListener {
        public final IconViewHolder holder;

        public ResetOnStartListener(IconViewHolder holder) {
            this.holder = holder;
        }

        /**
         * At the start of the set, the tint is cleared and the check is hidden. The completed look
         * then comes back only through the animation.
         */
        public void onAnimationStart(Animator paramAnimator) {
            holder.ivTile.setColorFilter(null);
            holder.checkContainer.setVisibility(View.GONE);
        }
    }

    public static class GreyOutListener implements Animator.AnimatorListener {
        public final IconViewHolder holder;
        public final int color;

        public GreyOutListener(IconViewHolder holder, int color) {
            this.holder = holder;
            this.color = color;
        }

        public void onAnimationCancel(Animator paramAnimator) {}

        /**
         * When the overlay fade-in ends, this applies the tint and shows the check. That matches
         * how the adapter binds a completed tile.
         */
        public void onAnimationEnd(Animator paramAnimator) {
            holder.ivTile.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            holder.checkContainer.setVisibility(View.VISIBLE);
        }

        public void onAnimationRepeat(Animator paramAnimator) {}

        public void onAnimationStart(Animator paramAnimator) {
            // Adapter binding leaves the overlay GONE, so it must be shown before its alpha is
            // animated.
            holder.overlay.setVisibility(View.VISIBLE);
        }
    }
}
