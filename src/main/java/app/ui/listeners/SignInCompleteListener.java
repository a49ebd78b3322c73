/*
 * Finishes a Firebase sign-in attempt for the sign-in screen. On success it stores the user's uid
 * and a logged-in flag in Hawk, then requests the main user's details into the activity's
 * userDetailLiveData. On failure it closes the progress dialog and shows a sign-in error toast.
 * The activity's progressDialog must already be showing before the task completes.
 */
package app.ui.listeners;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.orhanobut.hawk.Hawk;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.SignInActivity;
import com.pg.pampers.primakulubu.api.API;

public class SignInCompleteListener implements OnCompleteListener<AuthResult> {

    public final SignInActivity activity;

    public SignInCompleteListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<AuthResult> task) {
        if (task.isSuccessful()) {
            // These Hawk values are written before the user request starts, so the stored uid and
            // flag exist even if that request later fails.
            Hawk.put("userId", task.getResult().getUser().getUid());
            Hawk.put("hasLoggedIn", true);

            // The progress dialog is left open on this path.
            API.get().getMainUser(activity.userDetailLiveData);
        } else {
            activity.progressDialog.dismiss();

            Toast.makeText(activity,
                    R.string.general_signin_error_message,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
