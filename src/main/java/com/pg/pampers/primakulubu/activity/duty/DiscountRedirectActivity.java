/*
 * Shows a discount redirect duty: it reads the DutyListItem from the intent, binds the views, and
 * requests the duty with DiscountRedirectObserver as receiver.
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
import com.pg.pampers.primakulubu.ui.RichDescriptionTextView;

import app.duty.callbacks.DiscountRedirectObserver;

public class DiscountRedirectActivity extends DutyDetailMasterActivity {

    public static final int defaultFlag = 0;
    /**
     * Read from the same intent extra the base class already read into dutyListItem.
     */
    public DutyListItem dutyListItem3;
    public DutyItem dutyItem;

    // Views.
    public ImageView coverImage;
    public ImageButton backButton;
    public Button receiptButton;
    public RichDescriptionTextView descriptionText;
    public TextView titleText;

    public BackendAPILiveData<GetDutyResponse> dutyLiveData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_redirect);

        dutyListItem3 = (DutyListItem) getIntent().getSerializableExtra(DutyListItem.INTENT_KEY);

        coverImage = findViewById(R.id.invite_friend_cover_iv);
        backButton = findViewById(R.id.invite_friend_back_btn);
        receiptButton = findViewById(R.id.receipt_duty_btn);
        descriptionText = findViewById(R.id.receipt_duty_description_txt);
        titleText = findViewById(R.id.title);

        // The duty response goes to DiscountRedirectObserver, which is built with this activity;
        // the request is sent only after the views are looked up.
        dutyLiveData = BackendAPILiveData.create(this, new DiscountRedirectObserver(this));
        API.get().getDuty(dutyListItem3.dutyId.toString(), dutyLiveData);
    }

}
