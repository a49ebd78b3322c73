/*
 * Shows an opt-in duty and opens the link that goes with it. onCreate binds the views and requests
 * the duty, whose response goes to OptInDutyObserver; the short-link handler is prepared here, but
 * onCreate does not request a link. A successful link is stored in shortLink and the progress
 * dialog is dismissed. If a redirect is pending, the link is also cached in Hawk under a
 * "dutyShortUrl_" key built with the duty id, then opened. A failure shows a toast only while a
 * redirect is pending.
 */
package com.pg.pampers.primakulubu.activity.duty;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.orhanobut.hawk.Hawk;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.response.DutyShortLinkResponse;
import com.pg.pampers.primakulubu.model.api.response.GetDutyResponse;
import com.pg.pampers.primakulubu.model.data.DutyItem;
import com.pg.pampers.primakulubu.model.data.DutyListItem;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;
import com.pg.pampers.primakulubu.ui.RichDescriptionTextView;

import app.util.KeyPrefixBuilder;
import app.duty.callbacks.OptInDutyObserver;

public class OptInDutyActivity extends DutyDetailMasterActivity {
    public static final int DEFAULT_RESULT = 0;
    public DutyItem dutyItem;
    public BackendAPILiveData<GetDutyResponse> dutyLiveData;
    public DutyListItem dutyListItem;
    public BackendAPILiveData<DutyShortLinkResponse> shortLinkLiveData;
    public RichDescriptionTextView descriptionText;
    public ImageButton backButton;
    public TextView titleText;
    public ImageView coverImage;
    public String shortLink;
    public Button receiptButton;
    /**
     * Read only by the short-link handler. When true, a success opens the link and a failure shows
     * a toast.
     */
    public boolean redirectPending;
    public boolean optedIn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dutyListItem = (DutyListItem) getIntent().getSerializableExtra(DutyListItem.INTENT_KEY);

        setContentView(R.layout.activity_opt_in_duty);

        coverImage = findViewById(R.id.invite_friend_cover_iv);
        backButton = findViewById(R.id.invite_friend_back_btn);
        receiptButton = findViewById(R.id.receipt_duty_btn);
        descriptionText = findViewById(R.id.receipt_duty_description_txt);
        titleText = findViewById(R.id.title);

        dutyLiveData = BackendAPILiveData.create(this, new OptInDutyObserver(this));
        shortLinkLiveData = BackendAPILiveData.create(this, dutyOptInShortLinkResponse -> {

            if (dutyOptInShortLinkResponse.success) {
                this.shortLink = dutyOptInShortLinkResponse.shortLink;
                progressDialog.dismiss();
                // Without a pending redirect, a success only stores the link and closes the
                // dialog.
                if (redirectPending) {
                    shortLink = dutyOptInShortLinkResponse.shortLink;
                    // dutyItem must already be assigned when a pending redirect succeeds, or this
                    // line throws.
                    Hawk.put(KeyPrefixBuilder.newBuilder("dutyShortUrl_").append(dutyItem.dutyId).toString(), dutyOptInShortLinkResponse.shortLink);
                    Utils.redirectToUrl(dutyOptInShortLinkResponse.shortLink, OptInDutyActivity.this);
                }
            }
            else {
                // The server's message is used when it is non-null; otherwise the local
                // opt_in_url_failure_message string is shown.
                if (redirectPending)
                    Toast.makeText(OptInDutyActivity.this, dutyOptInShortLinkResponse.errorMessageForUser != null ? dutyOptInShortLinkResponse.errorMessageForUser : getString(R.string.opt_in_url_failure_message), Toast.LENGTH_SHORT).show();
            }

        });

        API.get().getDuty(dutyListItem.dutyId.toString(), dutyLiveData);
    }


}
