/*
 * Turns an ordered list of keys into horizontal tile rows for a RecyclerView. Each position's key
 * looks up a Content record, whose colors, image path, button text and status style the row. The
 * key list and the map are copied at construction, so later changes to the caller's collections do
 * not reach the adapter. onCreateViewHolder stores the parent's Context, and onBindViewHolder
 * later uses it for image loading and dp conversion. Clicks on the action button go to
 * clickListener, which callers assign directly.
 */
package pch.apps.pchslots.ui.tiles_subscreen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pch.apps.libraries.ui.utils.Utility;
import pch.apps.pchslots.R;
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Content;

public class TilesSubscreenRVAdapter extends RecyclerView.Adapter {
    public List<String>        itemKeys;
    public Map<String, Content> contentMap;
    public Context context;
    public PlayButtonClickListener clickListener;
    public String baseUrl;

    /**
     * Keys set the row order and count. A key absent from contentMap still produces a row, drawn
     * by the fallback branch of onBindViewHolder.
     */
    public TilesSubscreenRVAdapter(List<String> keys, Map<String, Content> contentMap, String baseUrl) {
        this.baseUrl = baseUrl;
        itemKeys = new ArrayList<>();
        itemKeys.addAll(keys);
        this.contentMap = new HashMap<>();
        this.contentMap.putAll(contentMap);
    }

    @Override
    public int getItemCount() {
        return this.itemKeys.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder dataHolder = (ViewHolder) holder;
        // A position past the end of the key list binds nothing and leaves the holder as it was.
        if (position < getItemCount()) {
            String key = itemKeys.get(position);
            Content content = contentMap.get(key);

            if (content != null) {
                // Each optional field is applied only when it is non-null and non-empty. Otherwise
                // the recycled row keeps whatever that view last showed, possibly from another
                // item. A malformed color string makes Color.parseColor throw.
                if (content.get_pch_app_background_color() != null && content.get_pch_app_background_color().length() > 0) {
                    dataHolder.rlHorizontalTile.setBackgroundColor(Color.parseColor(content.get_pch_app_background_color()));
                }

                if (content.get_pch_app_image_horizontal_left_2x() != null && content.get_pch_app_image_horizontal_left_2x().length() > 0) {
                    // The image path is appended to baseUrl with no separator added. For example,
                    // "base/" plus "a.png" gives "base/a.png", but "base" plus "a.png" gives
                    // "basea.png".
                    String joinedUrl = baseUrl + content.get_pch_app_image_horizontal_left_2x();
                    Picasso.with(context).load(joinedUrl).placeholder(2131165526).into(dataHolder.ivLeft);
                } else {
                    Picasso.with(context).load(R.drawable.default_tile_png).into(dataHolder.ivLeft);
                }

                // The button's background must be a GradientDrawable or this cast throws. The
                // stroke and color setters below act on that background object, with a stroke
                // width of 2 dp converted to pixels.
                GradientDrawable drawable = (GradientDrawable) dataHolder.rlActionBtn.getBackground();

                if (content.get_pch_app_button_button_border_color() != null && content.get_pch_app_button_button_border_color().length() > 0) {
                    drawable.setStroke((int)Utility.INSTANCE.dpToPx(2f, context), Color.parseColor(content.get_pch_app_button_button_border_color()));
                }

                if (content.get_pch_app_button_button_background_color() != null && content.get_pch_app_button_button_background_color().length() > 0) {
                    drawable.setColor(Color.parseColor(content.get_pch_app_button_button_background_color()));
                }

                if (content.get_pch_app_button_button_text() != null && content.get_pch_app_button_button_text().length() > 0) {
                    dataHolder.tvEntry.setText(content.get_pch_app_button_button_text());
                }

                if (content.get_pch_app_button_button_text_color() != null && content.get_pch_app_button_button_text_color().length() > 0) {
                    dataHolder.tvEntry.setTextColor(Color.parseColor(content.get_pch_app_button_button_text_color()));
                }

                // The status is checked again at click time. The handler forwards the position
                // captured during this bind, and clickListener must be set before an eligible tile
                // is clicked.
                dataHolder.rlActionBtn.setOnClickListener(v -> {
                    if (content.get_status() == 1 || content.get_status() == 2 || content.get_status() == 4) {
                        clickListener.onActionClick(v, position);
                    }
                });

                // Statuses 1, 2 and 4 make the button visible. Other statuses keep whatever
                // visibility the recycled view had, which may be GONE from the missing-content
                // branch.
                if (content.get_status() == 1 || content.get_status() == 2 || content.get_status() == 4) {
                    dataHolder.rlActionBtn.setVisibility(View.VISIBLE);
                }

                // Content rows show no path name, which clears any key text left by the fallback
                // branch on a recycled view.
                dataHolder.pathNameTV.setText("");
            } else {
                // Missing content gives a black background, the default image, a hidden button and
                // the raw key as the path name.
                dataHolder.rlHorizontalTile.setBackgroundColor(Color.parseColor("#000000"));
                Picasso.with(context).load(R.drawable.default_tile_png).into(dataHolder.ivLeft);
                dataHolder.rlActionBtn.setVisibility(View.GONE);
                dataHolder.pathNameTV.setText(key);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_tile, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Holds the five row views, which ButterKnife.bind fills through the matching ViewHolder
     * binding class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_left)
        public ImageView ivLeft;
        @BindView(R.id.tv_entry)
        public TextView tvEntry;
        @BindView(R.id.rl_action_btn)
        public RelativeLayout rlActionBtn;
        @BindView(R.id.rl_horizontal_tile)
        public RelativeLayout rlHorizontalTile;
        @BindView(R.id.path_name_tv)
        public TextView pathNameTV;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the clicked view and the bound position, only for tiles whose status is 1, 2 or 4.
     */
    public interface PlayButtonClickListener{
        void onActionClick(View v, int position);
    }
}
