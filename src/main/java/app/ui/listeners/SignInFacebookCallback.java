package app.ui.listeners;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.SignInActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.model.api.response.JanrainTokenResponse;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

/**
 * Receives the Facebook login result through SignInActivity's facebookCallbackManager and trades
 * the Facebook token for a social access token; the result arrives in liveData.
 */
public class SignInFacebookCallback implements FacebookCallback<LoginResult> {

    private final SignInActivity activity;
    private final BackendAPILiveData<JanrainTokenResponse> liveData;

    public SignInFacebookCallback(SignInActivity activity, BackendAPILiveData<JanrainTokenResponse> liveData) {
        this.activity = activity;
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // The token observer dismisses this dialog on failure; on success the sign-in chain keeps it.
        activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.signin_progress_message));
        API.get().getJanrainToken(activity.janrainProvider, loginResult.getAccessToken().getToken(), liveData);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
        Toast.makeText(activity, R.string.general_signin_error_message, Toast.LENGTH_SHORT).show();
    }
}
