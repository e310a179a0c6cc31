package pch.apps.pchslots.ui.common.left_slider.round.game_tracker;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
}
