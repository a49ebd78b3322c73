/*
 * Fills the home page body list. onCreateViewHolder inflates item_homepage_body rows, and
 * onBindViewHolder writes the title, subtitle, an optional tinted point badge and a Glide image.
 * Each holder's click reports back through the Callback given at construction. Binding and
 * clicking both index the items list by adapter position; the static duties list is never read in
 * this class.
 */
package com.pg.pampers.primakulubu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.helper.GlideApp;
import com.pg.pampers.primakulubu.model.data.BodyItems;
import com.pg.pampers.primakulubu.model.data.DutyListItem;

import java.util.List;

/**
 * Home page body rows. A "video" item opens the video duties; any other item leads to the duty
 * with its bodyItemId.
 */
public class HomepageBodyAdapter extends RecyclerView.Adapter<HomepageBodyAdapter.BodyViewHolder> {

    /**
     * Compared case-insensitively with bodyItemType, so "Video" or "VIDEO" also counts as a video
     * item.
     */
    public static final String TYPE_VIDEO = "video";

    /**
     * Shared duty list, set by DutyListObserver together with HomepageHeaderAdapter.duties. Body
     * items carry their own point, so rows do not read it.
     */
    public static List<DutyListItem> duties;

    public List<BodyItems> items;
    /**
     * Must be non-null, because onClick calls it without a check on every tap.
     */
    public Callback callback;

    public HomepageBodyAdapter(List<BodyItems> items, Callback callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BodyViewHolder viewHolder, int position) {
        final BodyItems item = items.get(position);

        viewHolder.titleText.setText(item.bodyTitle);
        viewHolder.subtitleText.setText(item.bodySubTitle);

        // hasPoint is boxed and may be null, which counts as no point.
        if (Boolean.TRUE.equals(item.hasPoint)) {
            viewHolder.pointText.setText(item.point);
            viewHolder.pointText.setVisibility(View.VISIBLE);
            // bodyButtonColor must be a colour string Color.parseColor accepts, such as "#RRGGBB".
            if (item.bodyButtonColor != null) {
                // mutate gives this row's background its own drawable state, so the tint does not
                // spread to other views that share the same drawable.
                viewHolder.pointText.getBackground().mutate().setTint(Color.parseColor(item.bodyButtonColor));
            }
        } else {
            // GONE takes the badge out of the layout, so rows without a point reserve no space for
            // it.
            viewHolder.pointText.setVisibility(View.GONE);
        }

        GlideApp.with(viewHolder.context)
                .load(item.bodyImage)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.img_placeholder)
                .into(viewHolder.image);
    }

    @NonNull
    @Override
    public BodyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // layout params.
        return new BodyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_body, parent, false));
    }

    public interface Callback {
        void onDutyClicked(int id);
        void onVideoClicked();
    }

    public class BodyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public Context context;
        public ImageView image;
        public TextView titleText;
        public TextView subtitleText;
        public TextView pointText;

        public BodyViewHolder(@NonNull View itemView) {
            super(itemView);

            this.context      = itemView.getContext();
            this.image        = itemView.findViewById(R.id.homepage_body_item_iv);
            this.titleText    = itemView.findViewById(R.id.homepage_body_item_title_txt);
            this.subtitleText = itemView.findViewById(R.id.homepage_body_item_subtitle_txt);
            this.pointText    = itemView.findViewById(R.id.homepage_body_item_point_txt);

            // The holder listens for taps on the whole row, so its adapter position can be read at
            // click time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The item is read at its current position when clicked.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                // NO_POSITION (-1) occurs when the row was removed or the data changed before
                // layout; ignoring the tap avoids items.get(-1).
                return;
            }
            BodyItems item = items.get(getAdapterPosition());
            if (TYPE_VIDEO.equalsIgnoreCase(item.bodyItemType)) {
                callback.onVideoClicked();
            } else {
                // Any type other than video counts as a duty. For example, type "article" with
                // bodyItemId 12 calls onDutyClicked(12).
                callback.onDutyClicked(item.bodyItemId);
            }
        }
    }
}
