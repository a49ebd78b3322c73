/*
 * Lists duties as RecyclerView rows, one per item of the duties list, all built from a single
 * layout by DutyViewHolder. bindData fills a row from a DutyListItem: it loads the picture and the
 * round brand logo with Glide, sets the texts and the new badge, and tints the action button with
 * the item's color. A tap anywhere on the row looks up the item at the row's current position and
 * opens it through NavigationHelper.startDutyActivity.
 */
package com.pg.pampers.primakulubu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.imageview.ShapeableImageView;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.helper.GlideApp;
import com.pg.pampers.primakulubu.helper.GlideRequest;
import com.pg.pampers.primakulubu.helper.NavigationHelper;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.data.DutyListItem;

import java.util.List;

public class VideoDutiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list that is read by position in both binding and click handling, so both rely on it
     * matching the rows on screen.
     */
    public List<DutyListItem> duties;

    public VideoDutiesAdapter (List<DutyListItem> duties) {
        this.duties = duties;
    }

    @Override
    public int getItemCount() {
        return duties.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only creates DutyViewHolder instances, so this check always passes
        // here.
        if (holder instanceof DutyViewHolder) {
            DutyListItem dutyListItem = this.duties.get(position);
            DutyViewHolder dutyViewHolder = (DutyViewHolder)holder;
            dutyViewHolder.bindData(dutyListItem);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_duty_list_item, parent, false);
        return new DutyViewHolder(view);
    }

    public class DutyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public ShapeableImageView image;
        public TextView descriptionText;
        public TextView titleText;
        public ImageView brandImage;
        public TextView newBadge;
        public Button actionButton;
        public TextView timeText;

        public Drawable placeholder;

        public DutyViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.duty_list_item_iv);
            descriptionText = v.findViewById(R.id.duty_list_item_short_desc_txt);
            titleText = v.findViewById(R.id.duty_list_item_title_txt);
            brandImage = v.findViewById(R.id.duty_list_item_brand_iv);
            TextView pointText = v.findViewById(R.id.duty_list_item_point_txt);
            RelativeLayout pointContainer = v.findViewById(R.id.duty_reward_container);
            newBadge = v.findViewById(R.id.duty_new_img);
            actionButton = v.findViewById(R.id.duty_btn);
            timeText = v.findViewById(R.id.duty_time_desc_txt);

            v.setOnClickListener(this);

            // Round placeholder of 36dp for the brand logo.
            Context context = v.getContext();
            // This is the pixel size of 36dp: with density 2.0 it is 72, and half of it, 36, is
            // passed as well to match the circle-cropped logo.
            float size = context.getResources().getDisplayMetrics().density * 36;
            int bgColor = ContextCompat.getColor(context, R.color.imgPlaceholder);

            placeholder = Utils.createPlaceholder(bgColor, (int)size, (int)size, size/2, context.getResources());
        }

        public void bindData(DutyListItem dutyListItem) {
            Context context = this.image.getContext();

            GlideRequest<Drawable> request = GlideApp.with(context).load(dutyListItem.image_url);
            request.diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.ic_earn_point_item_bg).into(this.image);
            GlideApp
                    .with(context)
                    .load(dutyListItem.brand_logo_url)
                    .placeholder(placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .circleCrop()
                    .into(this.brandImage);
            this.titleText.setText(dutyListItem.title);
            this.descriptionText.setText(dutyListItem.description);
            this.timeText.setText(dutyListItem.timeDescription);
            if (dutyListItem.isNew) {
                this.newBadge.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, unlike GONE, keeps the badge's space, so the layout does not shift
                // between new and older items.
                this.newBadge.setVisibility(View.INVISIBLE);
            }
            this.actionButton.setText(dutyListItem.buttonText);
            // mutate gives this button its own drawable state, so the tint does not spread to
            // other views sharing the same background. parseColor expects a string such as
            // "#FF8800" and throws IllegalArgumentException otherwise.
            this.actionButton.getBackground().mutate().setTint(Color.parseColor(dutyListItem.buttonColor));
        }

        @Override
        public void onClick(View v) {
            int position = this.getAdapterPosition();
            // Taps are ignored while the row has no valid position, for example during its
            // removal.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            DutyListItem dutyListItem = VideoDutiesAdapter.this.duties.get(position);


            Context context = v.getContext();
            NavigationHelper.startDutyActivity(context, dutyListItem);
        }
    }
}
