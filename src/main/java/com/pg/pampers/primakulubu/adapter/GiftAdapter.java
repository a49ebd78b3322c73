/*
 * Binds gift items into a RecyclerView grid. onCreateViewHolder inflates item_gift rows,
 * onBindViewHolder fills the title, display type, point count and a Glide image, and each holder's
 * click opens GiftActivity with the tapped item. Binding and clicking both index the one gifts
 * list by position. After that list changes, the adapter must be notified before rows show the new
 * data.
 */
package com.pg.pampers.primakulubu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.GiftActivity;
import com.pg.pampers.primakulubu.helper.GlideApp;
import com.pg.pampers.primakulubu.model.data.GiftListItem;

import java.util.List;

/**
 * Gift grid adapter. The caller's list is held by reference, so the row count always matches
 * its current size.
 */
public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {

    public List<GiftListItem> gifts;

    public GiftAdapter(List<GiftListItem> gifts) {
        this.gifts = gifts;
    }

    public List<GiftListItem> getGifts() {
        return gifts;
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder viewHolder, int position) {
        final GiftListItem gift = gifts.get(position);

        viewHolder.titleText.setText(gift.giftTitle);
        viewHolder.typeText.setText(gift.giftItemTypeForDisplay);
        // String.valueOf turns the point into text, so a point of 250 shows as "250".
        viewHolder.pointText.setText(String.valueOf(gift.point));

        // RESOURCE keeps the decoded, transformed image in the disk cache rather than the original
        // download. The placeholder shows until the load finishes.
        GlideApp.with(viewHolder.context)
                .load(gift.giftImage)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.img_placeholder)
                .into(viewHolder.giftImage);
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout params for the inflated root.
        return new GiftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift, parent, false));
    }

    public class GiftViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public Context context;
        public ImageView giftImage;
        public TextView titleText;
        public TextView typeText;
        public TextView pointText;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);

            this.context   = itemView.getContext();
            this.giftImage = itemView.findViewById(R.id.gift_item_iv);
            this.titleText = itemView.findViewById(R.id.gift_item_title_txt);
            this.typeText  = itemView.findViewById(R.id.gift_item_type_txt);
            this.pointText = itemView.findViewById(R.id.gift_item_point_txt);

            // The whole row is the click target. The holder is its own listener so it can look up
            // its adapter position.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Opens the gift screen with the clicked item under "gift", as GiftsFragment does
            // for a deep-linked gift.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                // NO_POSITION (-1) occurs after the row is removed, or while data changed and
                // layout has not run yet. Returning avoids gifts.get(-1).
                return;
            }
            Intent intent = new Intent(context, GiftActivity.class);
            // The item is read from the list at click time, so it matches the row's current
            // position rather than its position at bind time.
            intent.putExtra(GiftListItem.INTENT_KEY, gifts.get(getAdapterPosition()));
            context.startActivity(intent);
        }
    }
}
