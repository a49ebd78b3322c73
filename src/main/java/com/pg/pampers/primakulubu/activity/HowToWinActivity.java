/*
 * Shows the earn-points explanation, made of a cover image and a rich-text description fetched
 * from the backend. onCreate binds the views, wires up the back button, and creates a live-data
 * holder whose observer fills the views. It then starts the request that feeds that holder. Until
 * a successful response arrives, only the bare layout is shown.
 */
package com.pg.pampers.primakulubu.activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.GlideApp;
import com.pg.pampers.primakulubu.model.api.response.HomepageEarnPointResponse;
import com.pg.pampers.primakulubu.model.data.EarnPointTextItem;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;
import com.pg.pampers.primakulubu.ui.RichDescriptionTextView;

import app.ui.listeners.HowToWinCloseListener;

public class HowToWinActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public ImageView coverImage;
    public ImageButton backButton;
    public BackendAPILiveData<HomepageEarnPointResponse> earnPointLiveData;
    public RichDescriptionTextView descriptionText;
    public EarnPointTextItem earnPointItem;

    public HowToWinActivity()
    {
    }

    public void onCreate(@Nullable Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_how_to_win);
        coverImage = (ImageView)findViewById(R.id.article_cover_iv);
        descriptionText = (RichDescriptionTextView)findViewById(R.id.article_description_txt);
        backButton = (ImageButton)findViewById(R.id.article_back_btn);
        backButton.setOnClickListener(new HowToWinCloseListener(this));
        // The observer is a raw type, so the value is cast to HomepageEarnPointResponse. An
        // unsuccessful response leaves the views as they were laid out.
        earnPointLiveData = BackendAPILiveData.create(this, new Observer() {

            public void onChanged(Object obj)
            {
                HomepageEarnPointResponse homepageearnpointresponse = (HomepageEarnPointResponse)obj;
                if(homepageearnpointresponse.success)
                {
                    // The item is kept in a field as well as used to fill the views.
                    earnPointItem = homepageearnpointresponse.earnPointTextItem;
                    descriptionText.setRichText(earnPointItem.content);
                    // The image is center-cropped, its transformed result is cached on disk, and a
                    // placeholder shows until it loads.
                    GlideApp.with(HowToWinActivity.this).load(earnPointItem.imageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop().placeholder(R.drawable.img_placeholder).into(coverImage);
                }
            }
        });
        // The request is started only after the holder exists, so its response has an observer to
        // reach.
        API.get().homepageEarnPoint(earnPointLiveData);
    }
}
