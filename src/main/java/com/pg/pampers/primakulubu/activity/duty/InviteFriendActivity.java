/*
 * Opens the invite-a-friend duty. onCreate reads the DutyListItem extra and the app's main user,
 * binds the cover, close, invite-code, share, action and description views, and requests the full
 * duty from the backend. No duty data is shown here; the response goes to
 * InviteFriendDutyObserver, which is given this activity.
 */
package com.pg.pampers.primakulubu.activity.duty;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.model.api.response.GetDutyResponse;
import com.pg.pampers.primakulubu.model.data.DutyItem;
import com.pg.pampers.primakulubu.model.data.DutyListItem;
import com.pg.pampers.primakulubu.model.data.User;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;
import com.pg.pampers.primakulubu.ui.RichDescriptionTextView;

import app.duty.callbacks.InviteFriendDutyObserver;

public class InviteFriendActivity extends DutyDetailMasterActivity  {
    public static final int DEFAULT_RESULT = 0;

    public ImageView dutyImage;
    public ImageButton closeButton;

    public DutyItem inviteDutyItem;
    public BackendAPILiveData<GetDutyResponse> dutyLiveData;
    public DutyListItem dutyListItem;
    public Button inviteCodeButton;
    public Button shareButton;
    public Button actionButton;
    public RichDescriptionTextView descriptionText;
    public User user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra must be present and carry a non-null dutyId, or the getDuty call below throws.
        dutyListItem = (DutyListItem) getIntent().getSerializableExtra(DutyListItem.INTENT_KEY);
        // The cast holds only while the application object is a Prima.
        user = ((Prima) this.getApplicationContext()).getMainUser();

        setContentView(R.layout.activity_invite_friend);

        dutyImage = findViewById(R.id.invite_friend_cover_iv);
        closeButton = findViewById(R.id.invite_friend_back_btn);
        inviteCodeButton = findViewById(R.id.code_btn);
        shareButton = findViewById(R.id.share_btn);
        actionButton = findViewById(R.id.qr_btn);
        descriptionText = findViewById(R.id.description);


        dutyLiveData = BackendAPILiveData.create(this, new InviteFriendDutyObserver(this));
        // The id is passed to the request as a string.
        API.get().getDuty(dutyListItem.dutyId.toString(), dutyLiveData);

    }
}
