/*
 * Binds one tile per icon URL, loading each image with Picasso scaled to a common height with
 * rounded corners. Tiles before firstUncompletedRound are drawn completed: tinted with the given
 * color and showing the check. updateFirstUncompletedRound marks only the tiles whose state flips
 * as changed, which lets the item animator play the completion animation on them.
 */
package pch.apps.pchslots.ui.common.left_slider.round.game_tracker;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import pch.apps.pchslots.R;
import pch.apps.pchslots.ui.common.RoundedCornersTransformation;

import timber.log.Timber;

public class IconRVAdapter extends RecyclerView.Adapter<IconViewHolder> {

    /**
     * Held by reference, not copied; the view that creates the adapter changes this list in place.
     */
    public List<String> icons;
    public int firstUncompletedRound;
    public int tileHeight;
    public RoundedCornersTransformation cornerTransform;
    public int color;

    public IconRVAdapter(@NonNull List<String> icons, int firstUncompletedRound, @ColorInt int color, float cornerRadius, float leftHeaderWidth) {
        this.icons = icons;
        this.firstUncompletedRound = firstUncompletedRound;
        this.color = color;
        this.cornerTransform = new RoundedCornersTransformation(cornerRadius);
        // Available width split evenly among tiles, e.g. 300 / 4 = 75 px; an empty list divides by
        // 1 instead of 0.
        tileHeight = Math.round(leftHeaderWidth / (icons.size() == 0 ? 1 : icons.size()));
    }

    @Override public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_left_roundicon_new, parent, false);
        return new IconViewHolder(root);
    }

    @Override public void onBindViewHolder(IconViewHolder holder, int position) {
        String url = icons.get(position);
        // The URL stored as the tag marks what the reused view already shows, so a rebind for a
        // state change does not reload the image.
        boolean sameImage = url.equals(holder.ivTile.getTag());

        if (!sameImage) {
            //resize to the tile height, width 0 keeps the aspect ratio
            Picasso.with(holder.ivTile.getContext())
                    .load(url)
                    .placeholder(R.drawable.speed_round_placeholder)
                    .resize(0, tileHeight)
                    .transform(cornerTransform)
                    .into(holder.ivTile);

            //so in the next load, it won't be triggered again
            holder.ivTile.setTag(url);
        }

        // With firstUncompletedRound 2, positions 0 and 1 are completed and 2 onward are not.
        boolean isRoundCompleted = firstUncompletedRound > position;
        if (isRoundCompleted) {
            //grey out tile,show check
            holder.ivTile.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        } else {
            holder.ivTile.setColorFilter(null);
        }

        holder.checkContainer.setVisibility(isRoundCompleted ? View.VISIBLE : View.INVISIBLE);
        holder.checkCircle.setVisibility(isRoundCompleted ? View.VISIBLE : View.INVISIBLE);
        // The overlay is shown only by the animator, during a completion animation.
        holder.overlay.setVisibility(View.GONE);
    }

    @Override public int getItemCount() {
        return icons.size();
    }

    public void updateFirstUncompletedRound(int firstUncompletedRound) {
        // Moving from 1 to 3 notifies positions 1 and 2, the ones whose completed state changes;
        // moving back from 3 to 1 notifies the same range.
        int minRoundPos = Math.min(this.firstUncompletedRound, firstUncompletedRound);
        int maxRoundPos = Math.max(this.firstUncompletedRound, firstUncompletedRound);

        //the tiles between the old and the new round need rebinding
        if (minRoundPos != maxRoundPos) {
            int amountAffectedTiles = maxRoundPos - minRoundPos;
            Timber.d("First uncompleted round has changed: \nFirst affected tile: %s\tAmount of tems affected:%s", new Object[]{minRoundPos, amountAffectedTiles});
            notifyItemRangeChanged(minRoundPos, amountAffectedTiles);
        }

        // Set right after the notification, so the rebinds it triggers on the next layout pass
        // read this new value.
        this.firstUncompletedRound = firstUncompletedRound;
    }
}
