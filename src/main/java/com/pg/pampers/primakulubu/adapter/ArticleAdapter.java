/*
 * Binds article list items into item_article rows and reports a tapped row through Callback,
 * passing the item together with the single shared ArticleDetail. Until articles arrive, the rows
 * are blank and their number comes from currentItemCount. Each setter replaces its value and
 * redraws every row with notifyDataSetChanged.
 */
package com.pg.pampers.primakulubu.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.helper.GlideApp;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.data.ArticleDetail;
import com.pg.pampers.primakulubu.model.data.ArticleListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Article list adapter. The row count is set on its own and, once articles have arrived, is capped
 * at their number.
 */
public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ArticleViewHolder> {

    public Callback callback;

    public List<ArticleListItem> articles;
    /**
     * The same detail object is passed with every click. It starts as an empty instance, so it is
     * not null unless setArticle is given null.
     */
    public ArticleDetail article;

    /**
     * Starts at 4, so rows can be laid out before articles arrive.
     */
    public int currentItemCount;

    public ArticleAdapter(Callback callback) {
        this.callback = callback;
        this.articles = new ArrayList<>();
        this.article = new ArticleDetail();

        this.currentItemCount = 4;
    }

    @Override
    public int getItemCount() {
        // For example, with a count of 4: no articles gives 4 blank rows, 10 articles give 4 rows,
        // and 2 articles give 2 rows.
        return this.articles.isEmpty() ? this.currentItemCount : Math.min(this.currentItemCount, this.articles.size());
    }

    public void setArticle(ArticleDetail article) {
        this.article = article;
        notifyDataSetChanged();
    }

    public void setArticles(List<ArticleListItem> articles) {
        // The list is kept by reference, so any later change to the caller's list shows at the
        // next redraw.
        this.articles = articles;
        notifyDataSetChanged();
    }

    public void setCurrentItemCount(int count) {
        this.currentItemCount = count;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleViewHolder viewHolder, int i) {
        // Blank rows are left unbound. Once articles exist, the cap in getItemCount keeps i within
        // the list.
        if(this.articles.isEmpty()){
            return;
        }
        final ArticleListItem article = this.articles.get(i);

        viewHolder.titleText.setText(article.title);
        viewHolder.ageText.setText(article.ageRange);
        viewHolder.typeText.setText(article.gender);

        // The photo is center-cropped, the transformed result is cached on disk, and the
        // placeholder shows while it loads.
        GlideApp.with(viewHolder.context)
                .load(article.photoUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .placeholder(R.drawable.img_placeholder)
                .into(viewHolder.articleImage);

    }

    @NonNull
    @Override
    public ArticleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ArticleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article, parent, false));
    }

    public interface Callback {
        void onArticleClicked(ArticleListItem item, ArticleDetail article);
    }

    public class ArticleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public Context   context;
        public ImageView articleImage;
        public TextView  titleText;
        public TextView  typeText;
        public TextView  ageText;

        public ArticleViewHolder(@NonNull View itemView) {
            super(itemView);

            this.context      = itemView.getContext();
            this.articleImage = itemView.findViewById(R.id.article_iv);
            this.titleText    = itemView.findViewById(R.id.article_item_title_txt);
            this.typeText     = itemView.findViewById(R.id.article_item_type_txt);
            this.ageText      = itemView.findViewById(R.id.article_item_age_txt);


            itemView.setOnClickListener(this);

            // h is 36 dp in pixels; at a density of 2.0 it is 72, and h2 is 36.
            final float h  = 36 * itemView.getContext().getResources().getDisplayMetrics().density;
            final float h2 = h/2;

            final int colorId = ContextCompat.getColor(itemView.getContext(), R.color.imgPlaceholder);
            Utils.createPlaceholder(colorId, (int)h, (int)h, h2, itemView.getContext().getResources());
        }

        @Override
        public void onClick(View v) {
            // Posting defers the handling to a later message, so the adapter position is read when
            // the runnable runs, not at the moment of the tap.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // Blank rows shown before articles arrive have no item to pass, nor has a row
                    // that is being removed.
                    if (articles.isEmpty() || getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    callback.onArticleClicked(articles.get(getAdapterPosition()), article);
                }
            });
        }
    }
}
