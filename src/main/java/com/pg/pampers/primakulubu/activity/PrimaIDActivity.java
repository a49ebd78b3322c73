/*
 * Shows the user's ID card: full name, a QR code of their invite link, and a points value fetched
 * again each time the screen starts. The user comes from the application object. The QR image is
 * rendered asynchronously and handed to a callback that holds this activity. Points arrive through
 * a BackendAPILiveData whose observer also gets this activity, so the live data must be created in
 * onCreate before onStart passes it to the API.
 */
package com.pg.pampers.primakulubu.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.github.sumimakito.awesomeqr.AwesomeQRCode;
import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.model.api.response.UserPointResponse;
import com.pg.pampers.primakulubu.model.data.User;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import app.ui.listeners.PrimaIdQrCallback;
import app.ui.listeners.UserPointObserver;

public class PrimaIDActivity extends ApplicationStatusControllerActivity {

    public BackendAPILiveData<UserPointResponse> userPointLiveData;

    public Toolbar toolbar;
    public ImageView qrImageView;
    public TextView fullNameText;
    public TextView pointText;

    /**
     * Read once in onCreate from the application's main user; its first and last name are read
     * right away, so a main user must already be set when this screen opens.
     */
    public User user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        user = ((Prima) getApplicationContext()).getMainUser();

        setContentView(R.layout.activity_prima_id);

        userPointLiveData = BackendAPILiveData.create(this, new UserPointObserver(this));

        toolbar = findViewById(R.id.toolbar);
        qrImageView = findViewById(R.id.id_card_qr_iv);
        fullNameText = findViewById(R.id.id_card_user_fullname_txt);
        pointText = findViewById(R.id.id_card_user_point_txt);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Invite link is the app-info prefix with the invitation code appended, e.g. prefix P and
        // code AB12 give PAB12.
        String inviteUrl = app.getAppInfo().invite_url_prefix + app.getMainUser().invitationCode;
        // QR code is 132dp wide
        float qrSize = getResources().getDisplayMetrics().density * 132.0f;

        // qrSize turns 132dp into pixels: density 2.0 gives 264 and 1.5 gives 198, and the int
        // cast drops any fraction. renderAsync returns at once, and the finished image goes to
        // PrimaIdQrCallback.
        new AwesomeQRCode.Renderer()
                .contents(inviteUrl)
                .dotScale(1)
                .size((int) qrSize)
                .renderAsync(new PrimaIdQrCallback(this));

        fullNameText.setText(user.firstName + " " + user.lastName);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's Up (home) item is handled here, by closing the screen; every other
        // item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, including a return from another screen, so points are fetched again
        // each time and posted into userPointLiveData for UserPointObserver.
        API.get().getUserPoint(userPointLiveData);
    }

}
