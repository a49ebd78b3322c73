/*
 * Continues sign-up after the authentication task finishes. On success it saves the new user's uid
 * and a logged-in flag in Hawk storage, then requests the main user's details into
 * userDetailLiveData. On failure it dismisses the progress dialog and shows a register error
 * toast.
 */
package app.ui.listeners;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.orhanobut.hawk.Hawk;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.RegisterActivity;
import com.pg.pampers.primakulubu.api.API;

public class RegisterCompleteListener implements OnCompleteListener<AuthResult> {

    public final RegisterActivity activity;

    public RegisterCompleteListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<AuthResult> task) {
        if (task.isSuccessful()) {
            Hawk.put("userId", task.getResult().getUser().getUid());
            Hawk.put("hasLoggedIn", true);

            // On this path the progress dialog stays open; only the failure branch dismisses it
            // here.
            API.get().getMainUser(activity.userDetailLiveData);
        } else {
            activity.progressDialog.dismiss();

            Toast.makeText(activity, R.string.general_register_error_message, Toast.LENGTH_SHORT).show();
        }
    }
}
