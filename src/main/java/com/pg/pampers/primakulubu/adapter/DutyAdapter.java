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
import com.pg.pampers.primakulubu.helper.NavigationHelper;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.data.DutyListItem;

import java.util.List;

/**
 * Duty list adapter for the duties and guide tabs. Same row as VideoDutiesAdapter, plus the
 * reward for duties that give points. A row opens its duty's screen through NavigationHelper.
 */
public class DutyAdapter extends RecyclerView.Adapter<DutyAdapter.DutyViewHolder> {

    public List<DutyListItem> duties;

    public DutyAdapter(List<DutyListItem> duties) {
        this.duties = duties;
    }

    @Override
    public int getItemCount() {
        return duties.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DutyViewHolder holder, int position) {
        holder.bindData(duties.get(position));
    }

    @NonNull
    @Override
    public DutyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DutyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_duty_list_item, parent, false));
    }

    public class DutyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ShapeableImageView image;
        public TextView descriptionText;
        public TextView titleText;
        public ImageView brandImage;
        public TextView pointText;
        public RelativeLayout pointContainer;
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
            pointText = v.findViewById(R.id.duty_list_item_point_txt);
            pointContainer = v.findViewById(R.id.duty_reward_container);
            newBadge = v.findViewById(R.id.duty_new_img);
            actionButton = v.findViewById(R.id.duty_btn);
            timeText = v.findViewById(R.id.duty_time_desc_txt);

            // The button opens the duty too, since a clickable button would otherwise swallow the
            // row's click.
            v.setOnClickListener(this);
            actionButton.setOnClickListener(this);

            // Round 36dp placeholder for the brand logo, built once per holder.
            Context context = v.getContext();
            float size = context.getResources().getDisplayMetrics().density * 36;
            int bgColor = ContextCompat.getColor(context, R.color.imgPlaceholder);
            placeholder = Utils.createPlaceholder(bgColor, (int) size, (int) size, size / 2, context.getResources());
        }

        public void bindData(DutyListItem duty) {
            Context context = image.getContext();

            GlideApp.with(context)
                    .load(duty.image_url)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.ic_earn_point_item_bg)
                    .into(image);
            GlideApp.with(context)
                    .load(duty.brand_logo_url)
                    .placeholder(placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .circleCrop()
                    .into(brandImage);
            titleText.setText(duty.title);
            descriptionText.setText(duty.description);
            timeText.setText(duty.timeDescription);
            newBadge.setVisibility(Boolean.TRUE.equals(duty.isNew) ? View.VISIBLE : View.INVISIBLE);

            // The reward shows only for duties that give points; hasPoint and reward may be null.
            int pointVisibility = Boolean.TRUE.equals(duty.hasPoint) && duty.reward != null ? View.VISIBLE : View.GONE;
            pointText.setText(duty.reward == null ? "" : String.valueOf(duty.reward));
            pointText.setVisibility(pointVisibility);
            pointContainer.setVisibility(pointVisibility);

            actionButton.setText(duty.buttonText);
            // buttonColor must be a colour string Color.parseColor accepts, such as "#RRGGBB";
            // a missing colour keeps the button's own background.
            if (duty.buttonColor != null) {
                actionButton.getBackground().setTint(Color.parseColor(duty.buttonColor));
            }
        }

        @Override
        public void onClick(View v) {
            // The item is read at its current position when clicked.
            NavigationHelper.startDutyActivity(v.getContext(), duties.get(getAdapterPosition()));
        }
    }
}
