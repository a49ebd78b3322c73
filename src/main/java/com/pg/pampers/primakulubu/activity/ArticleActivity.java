/*
 * Article detail screen that loads one article and, when the backend allows it, shows like and
 * share controls. onCreate takes the article from the intent according to the mode: a plain id in
 * homepage mode or an ArticleListItem in article mode. It then fires the article request and the
 * share/like status request together. The two static apply methods are the response handlers.
 * applyArticleDetail fills the title, rich text and cover image, and applyShareLikeStatus reveals
 * the controls and creates the like and share LiveData. The two replies can arrive in either
 * order, so when like is enabled the like-status request is sent by whichever handler runs second,
 * once both the article id and the LiveData exist.
 */
package com.pg.pampers.primakulubu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.GlideApp;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.api.response.GetArticleResponse;
import com.pg.pampers.primakulubu.model.api.response.LikeStatusResponse;
import com.pg.pampers.primakulubu.model.api.response.ShareLikeStatusResponse;
import com.pg.pampers.primakulubu.model.api.response.ShareURLResponse;
import com.pg.pampers.primakulubu.model.data.ArticleDetail;
import com.pg.pampers.primakulubu.model.data.ArticleListItem;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;
import com.pg.pampers.primakulubu.ui.RichDescriptionTextView;

import app.ui.listeners.ArticleCloseListener;
import app.ui.listeners.ArticleLikeClickListener;
import app.ui.listeners.ArticleLikeErrorObserver;
import app.ui.listeners.ArticleLikeStatusObserver;
import app.ui.listeners.ArticleShareClickListener;
import app.duty.callbacks.ShareUrlObserver;

public class ArticleActivity extends BaseActivity {

    /**
     * KEY_ARTICLE and KEY_ARTICLE_ID share the value "articleId". That one extra carries a String
     * id in homepage mode but an ArticleListItem in article mode.
     */
    public static final String KEY_ARTICLE = "articleId";
    public static final String KEY_ARTICLE_DETAIL = "articleDetail";
    public static final String KEY_ARTICLE_ID = "articleId";
    public static final String KEY_MODE = "mode";
    public static final String MODE_ARTICLE = "article";
    public static final String MODE_HOMEPAGE = "homepage";

    public String mode;
    public String articleId;
    public ArticleListItem articleListItem;
    public ArticleDetail articleDetail;
    public Boolean isLiked;

    public BackendAPILiveData<GetArticleResponse> articleLiveData;
    public BackendAPILiveData<BackendAPIResponse> likeActionLiveData;
    public BackendAPILiveData<LikeStatusResponse> likeStatusLiveData;
    public BackendAPILiveData<ShareLikeStatusResponse> shareLikeStatusLiveData;
    public BackendAPILiveData<ShareURLResponse> shareUrlLiveData;

    public ImageView coverImageView, shareButton, sharePointImageView;
    public ImageButton backButton;
    public Button likeButton;
    public TextView titleTextView;
    public LinearLayout shareLikeContainer;
    public RichDescriptionTextView descriptionTextView;

    /**
     * Handles the share/like status reply, which is called only for successful replies. If neither
     * flag is set, nothing changes and the container keeps its layout visibility.
     */
    public static void applyShareLikeStatus(ArticleActivity activity, ShareLikeStatusResponse response) {
        if (response.likeEnabled || response.shareEnabled) {
            activity.shareLikeContainer.setVisibility(View.VISIBLE);
            if (response.likeEnabled) {
                activity.likeButton.setVisibility(View.VISIBLE);
                activity.likeButton.setOnClickListener(new ArticleLikeClickListener(activity));
                // These LiveData exist only when like is enabled, so a null likeStatusLiveData
                // means like is off or this reply has not arrived yet.
                activity.likeActionLiveData = BackendAPILiveData.create(activity, new ArticleLikeErrorObserver(activity));
                activity.likeStatusLiveData = BackendAPILiveData.create(activity, new ArticleLikeStatusObserver(activity));
                // If the article detail is still missing, this request waits. applyArticleDetail
                // sends it once the id is known.
                if (activity.articleDetail != null) {
                    API.get().getArticleLikeStatus(activity.articleDetail.articleId, activity.likeStatusLiveData);
                }
            }
            if (response.shareEnabled) {
                activity.shareButton.setVisibility(View.VISIBLE);
                activity.shareButton.setOnClickListener(new ArticleShareClickListener(activity));
                // When sharing earns points, the share button switches to the reward icon and the
                // point badge appears. Otherwise both keep their layout defaults.
                if (response.canEarnPointFromShare) {
                    activity.shareButton.setImageResource(R.drawable.ic_share_reward_btn);
                    activity.sharePointImageView.setVisibility(View.VISIBLE);
                }
                // The share LiveData exists only when share is enabled. The share click listener
                // is set in the same branch.
                activity.shareUrlLiveData = BackendAPILiveData.create(activity, new ShareUrlObserver(activity));
            }
        }
    }

    /**
     * Handles the article reply. It stores the detail first, because applyShareLikeStatus checks
     * that field to decide whether it can request like status itself.
     */
    public static void applyArticleDetail(ArticleActivity activity, GetArticleResponse response) {
        activity.articleDetail = response.articleDetail;
        // Without a detail there is nothing to show, so the screen closes as it does without an
        // item.
        if (activity.articleDetail == null) {
            Toast.makeText(activity, R.string.general_error_message, Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        activity.descriptionTextView.setRichText(activity.articleDetail.contentText);

        activity.titleTextView.setText(activity.articleDetail.title);

        GlideApp
            .with(activity)
            .load(activity.articleDetail.photoUrl)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)            .centerCrop()
            .placeholder(R.drawable.img_placeholder)
            .into(activity.coverImageView);
        // The size is 54dp converted to pixels. Example: at density 2.0 it is 108f, so size is 108
        // and the radius passed is 54f, half the side, which gives a circle.
        float sizePx = 54.0f * activity.getResources().getDisplayMetrics().density;
        int placeholderColor = ContextCompat.getColor(activity, R.color.imgPlaceholderLight);
        int size = (int) sizePx;
        
        Utils.createPlaceholder(placeholderColor, size, size, sizePx / 2.0f, activity.getResources());
        activity.backButton.setOnClickListener(new ArticleCloseListener(activity));
        // If the share/like status arrived first, like status is requested now that the id is known.
        if (activity.likeStatusLiveData != null) {
            API.get().getArticleLikeStatus(activity.articleDetail.articleId, activity.likeStatusLiveData);
        }
    }

    public final void bindViews() {
        this.coverImageView = findViewById(R.id.article_cover_iv);
        this.backButton = findViewById(R.id.article_back_btn);
        this.titleTextView = findViewById(R.id.article_title);
        this.descriptionTextView = findViewById(R.id.article_description_txt);
        this.shareLikeContainer = findViewById(R.id.article_share_like_container);
        this.shareButton = findViewById(R.id.article_share_btn);
        this.sharePointImageView = findViewById(R.id.article_share_point_iv);
        this.likeButton = findViewById(R.id.article_like_btn);
        findViewById(R.id.article_type);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent must carry a mode extra, because it is read with equals directly. A mode
        // other than the two constants leaves the screen without a content view or any request.
        this.mode = getIntent().getStringExtra(KEY_MODE);

        if (this.mode.equals(MODE_HOMEPAGE)) {
            // Cast straight to String with no null check, unlike article mode. A missing id
            // reaches the requests as null.
            this.articleId = (String) getIntent().getSerializableExtra(KEY_ARTICLE_ID);

            setContentView(R.layout.activity_article);

            bindViews();

            this.shareLikeStatusLiveData = BackendAPILiveData.create(this, new Observer() {
                @Override
                public void onChanged(Object obj) {
                    ShareLikeStatusResponse response = (ShareLikeStatusResponse) obj;
                    if (response.success) {
                        applyShareLikeStatus(ArticleActivity.this, response);
                    }
                }
            });
            this.articleLiveData = BackendAPILiveData.create(this, new Observer() {
                @Override
                public void onChanged(Object obj) {
                    GetArticleResponse response = (GetArticleResponse) obj;
                    applyArticleDetail(ArticleActivity.this, response);
                }
            });
            // Both requests go out together. applyArticleDetail handles the case where the
            // status arrives first.
            API.get().readArticle(this.articleId, this.articleLiveData);
            API.get().getArticleShareLikeStatus(this.articleId, this.shareLikeStatusLiveData);
        } else if (this.mode.equals(MODE_ARTICLE)) {
            // The same extra key is read here as an ArticleListItem. A missing item closes the
            // screen before any layout is set.
            this.articleListItem = (ArticleListItem) getIntent().getSerializableExtra(KEY_ARTICLE_ID);

            if (this.articleListItem == null) {
                Toast.makeText(this, R.string.general_error_message, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            setContentView(R.layout.activity_article);

            bindViews();
            this.shareLikeStatusLiveData = BackendAPILiveData.create(this, new Observer() {
                @Override
                public void onChanged(Object obj) {
                    ShareLikeStatusResponse response = (ShareLikeStatusResponse) obj;
                    if (response.success) {
                        applyShareLikeStatus(ArticleActivity.this, response);
                    }
                }
            });
            this.articleLiveData = BackendAPILiveData.create(this, new Observer() {
                @Override
                public void onChanged(Object obj) {
                    GetArticleResponse response = (GetArticleResponse) obj;
                    applyArticleDetail(ArticleActivity.this, response);
                }
            });
            // Both requests use the list item's id, and their replies go through the same two
            // apply methods as in homepage mode.
            API.get().readArticle(this.articleListItem.articleId, this.articleLiveData);
            API.get().getArticleShareLikeStatus(this.articleListItem.articleId, this.shareLikeStatusLiveData);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
