package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.SignInActivity;
import com.pg.pampers.primakulubu.model.data.JanrainTokenProvider;

public class SignInFacebookClickListener implements View.OnClickListener {

    private final SignInActivity activity;

    public SignInFacebookClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only records the provider choice on the activity. This click sends no sign-in request
        // itself.
        activity.janrainProvider = JanrainTokenProvider.FACEBOOK;
    }

}
