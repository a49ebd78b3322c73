package app.ui.listeners;

import android.view.View;

import java.util.Arrays;

import com.facebook.login.LoginManager;
import com.pg.pampers.primakulubu.activity.SignInActivity;
import com.pg.pampers.primakulubu.model.data.JanrainTokenProvider;

public class SignInFacebookClickListener implements View.OnClickListener {

    private final SignInActivity activity;

    public SignInFacebookClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Records the provider choice on the activity and opens Facebook's login; its result comes
        // back through the activity's facebookCallbackManager.
        activity.janrainProvider = JanrainTokenProvider.FACEBOOK;
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

}
