package com.pg.pampers.primakulubu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.helper.GlideApp;
import com.pg.pampers.primakulubu.model.data.DutyListItem;
import com.pg.pampers.primakulubu.model.data.HeaderItems;

import java.util.List;

/**
 * Home page header banners. A "video" item opens the video duties; any other item leads to the
 * duty its sourceId names.
 */
public class HomepageHeaderAdapter extends RecyclerView.Adapter<HomepageHeaderAdapter.HeaderViewHolder> {

    public static final String TYPE_VIDEO = "video";

    /**
     * Shared duty list, set by DutyListObserver for both home adapters. Header items carry no
     * point of their own, so a row shows the reward of the duty its sourceId names once the list
     * has arrived.
     */
    public static List<DutyListItem> duties;

    public List<HeaderItems> items;
    public Callback callback;

    public HomepageHeaderAdapter(List<HeaderItems> items, Callback callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HeaderViewHolder viewHolder, int position) {
        final HeaderItems item = items.get(position);

        viewHolder.titleText.setText(item.headerTitle);
        viewHolder.subtitleText.setText(item.headerSubTitle);
        viewHolder.actionButton.setText(item.headerButtonTitle);
        // headerButtonColor must be a colour string Color.parseColor accepts, such as "#RRGGBB".
        if (item.headerButtonColor != null) {
            viewHolder.actionButton.getBackground().mutate().setTint(Color.parseColor(item.headerButtonColor));
        }

        DutyListItem duty = findDuty(item.sourceId);
        if (duty != null && duty.reward != null && !TYPE_VIDEO.equalsIgnoreCase(item.headerItemType)) {
            viewHolder.pointText.setText("+" + duty.reward);
            viewHolder.pointText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.pointText.setVisibility(View.GONE);
        }

        GlideApp.with(viewHolder.context)
                .load(item.headerImage)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.img_placeholder)
                .into(viewHolder.image);
    }

    /**
     * The duty whose id equals sourceId, or null while the list is missing or has no match.
     */
    public static DutyListItem findDuty(int sourceId) {
        if (duties == null) return null;
        for (DutyListItem duty : duties) {
            if (duty.dutyId != null && duty.dutyId == sourceId) {
                return duty;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public HeaderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_header, parent, false));
    }

    public interface Callback {
        void onEarnPointClicked(int id);
        void onVideoClicked();
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public Context context;
        public ImageView image;
        public TextView titleText;
        public TextView subtitleText;
        public TextView pointText;
        public Button actionButton;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            this.context      = itemView.getContext();
            this.image        = itemView.findViewById(R.id.homepage_header_item_iv);
            this.titleText    = itemView.findViewById(R.id.homepage_header_item_title_txt);
            this.subtitleText = itemView.findViewById(R.id.homepage_header_item_subtitle_txt);
            this.pointText    = itemView.findViewById(R.id.homepage_header_item_point_txt);
            this.actionButton = itemView.findViewById(R.id.homepage_header_item_btn);

            itemView.setOnClickListener(this);
            actionButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The item is read at its current position when clicked.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            HeaderItems item = items.get(getAdapterPosition());
            if (TYPE_VIDEO.equalsIgnoreCase(item.headerItemType)) {
                callback.onVideoClicked();
            } else {
                callback.onEarnPointClicked(item.sourceId);
            }
        }
    }
}
