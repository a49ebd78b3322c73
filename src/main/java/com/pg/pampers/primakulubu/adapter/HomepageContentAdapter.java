/*
 * Shows article cards. onCreateViewHolder inflates item_homepage_content rows, and
 * onBindViewHolder sets the title, category name and a centre-cropped Glide image. A click starts
 * ArticleActivity for the tapped content. The contents list is the only state, and bind and click
 * both read it by adapter position, so the adapter must be notified after the list changes.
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
import com.pg.pampers.primakulubu.activity.ArticleActivity;
import com.pg.pampers.primakulubu.helper.GlideApp;
import com.pg.pampers.primakulubu.model.data.HomepageContent;

import java.util.List;

/**
 * Content (article) cards on the home and diary tabs. A card opens its article in homepage mode,
 * which loads it by id.
 */
public class HomepageContentAdapter extends RecyclerView.Adapter<HomepageContentAdapter.ContentViewHolder> {

    public List<HomepageContent> contents;

    public HomepageContentAdapter(List<HomepageContent> contents) {
        this.contents = contents;
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder viewHolder, int position) {
        final HomepageContent content = contents.get(position);

        viewHolder.titleText.setText(content.contentTitle);
        viewHolder.categoryText.setText(content.contentCategoryName);

        // centerCrop scales the image to fill the view and trims the overflow. With RESOURCE, that
        // cropped result is what the disk cache keeps.
        GlideApp.with(viewHolder.context)
                .load(content.contentImage)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .placeholder(R.drawable.img_placeholder)
                .into(viewHolder.image);
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent still provides
        // the layout params.
        return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_content, parent, false));
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public Context context;
        public ImageView image;
        public TextView titleText;
        public TextView categoryText;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);

            this.context      = itemView.getContext();
            this.image        = itemView.findViewById(R.id.homepage_content_item_iv);
            this.titleText    = itemView.findViewById(R.id.homepage_content_item_title_txt);
            this.categoryText = itemView.findViewById(R.id.homepage_content_item_category_txt);

            // The whole card is the click target. The holder handles the click so it can look up
            // its position.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Homepage mode takes the article id as a String under KEY_ARTICLE_ID.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                // NO_POSITION (-1) occurs when the card was removed or the data changed before
                // layout; returning avoids contents.get(-1).
                return;
            }
            HomepageContent content = contents.get(getAdapterPosition());
            Intent intent = new Intent(context, ArticleActivity.class);
            // For example, contentId 57 is sent as the string "57".
            intent.putExtra(ArticleActivity.KEY_ARTICLE_ID, String.valueOf(content.contentId));
            // MODE_HOMEPAGE tells ArticleActivity to load the article from this id rather than
            // from a full item passed in.
            intent.putExtra(ArticleActivity.KEY_MODE, ArticleActivity.MODE_HOMEPAGE);
            context.startActivity(intent);
        }
    }
}
