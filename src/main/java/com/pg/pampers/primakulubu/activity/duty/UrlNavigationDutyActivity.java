/*
 * Shows a task whose details are loaded from the server. The DutyListItem from the intent supplies
 * the id, the views are looked up, and the duty request is sent with UrlDutyLoadObserver receiving
 * the reply.
 */
package com.pg.pampers.primakulubu.activity.duty;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.model.api.response.GetDutyResponse;
import com.pg.pampers.primakulubu.model.data.DutyItem;
import com.pg.pampers.primakulubu.model.data.DutyListItem;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;
import com.pg.pampers.primakulubu.ui.FixedAspectRatioFrameLayout;
import com.pg.pampers.primakulubu.ui.RichDescriptionTextView;

import app.duty.callbacks.UrlDutyLoadObserver;

public class UrlNavigationDutyActivity extends DutyDetailMasterActivity {

    public static final int initialCode = 0;

    public TextView titleText;
    public ImageView coverImage;
    public ImageButton backButton;

    public RichDescriptionTextView descriptionText;

    public DutyItem dutyItem;

    public Button submitButton;

    /**
     * Receives the getDuty response for this screen.
     */
    public BackendAPILiveData<GetDutyResponse> dutyData;
    public DutyListItem dutyListItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry this extra under DutyListItem.INTENT_KEY, because its dutyId is
        // used below.
        dutyListItem = (DutyListItem) getIntent().getSerializableExtra(DutyListItem.INTENT_KEY);
        setContentView(R.layout.activity_url_navigation_duty);

        FixedAspectRatioFrameLayout frame = (FixedAspectRatioFrameLayout)findViewById(R.id.gift_cover_container);
        coverImage = (ImageView)findViewById(R.id.invite_friend_cover_iv);
        backButton = (ImageButton)findViewById(R.id.invite_friend_back_btn);
        submitButton = (Button)findViewById(R.id.receipt_duty_btn);
        descriptionText = (RichDescriptionTextView) findViewById(R.id.receipt_duty_description_txt);
        titleText = (TextView)findViewById(R.id.title);
        // The observer is created before getDuty is called, so the response has a handler; the id
        // is sent as a string.
        dutyData = BackendAPILiveData.create(this, new UrlDutyLoadObserver(this));
        API.get().getDuty(dutyListItem.dutyId.toString(), dutyData);
    }
}
