/*
 * Wires up the account-merge dialog once it is showing. It looks up the email and password fields,
 * stores them on the activity, and replaces the positive button's click handler. Setting the
 * handler on the shown button, rather than through the builder, stops AlertDialog from dismissing
 * on its own, so a failed check leaves the user's input in place.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.SignInActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.Utils;

public class SignInMergeAccountShowListener implements DialogInterface.OnShowListener {

    private final SignInActivity activity;

    public SignInMergeAccountShowListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        // The lookups happen in onShow because an AlertDialog's content views exist only once it
        // has been shown; earlier, findViewById would return null.
        activity.mergeEmailField = (EditText) activity.signInMergeDialog.findViewById(R.id.merge_account_user_email_field);
        activity.mergePasswordField = (EditText) activity.signInMergeDialog.findViewById(R.id.merge_account_user_password_field);
        activity.signInMergeDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order. Any empty field gives the missing-field toast, for
                // example a valid email with an empty password. Only after that is the format
                // checked, so "abc" with a password gives the invalid-email toast.
                if (activity.mergeEmailField.getText().length() == 0 || activity.mergePasswordField.getText().length() == 0) {
                    Toast.makeText(activity, R.string.missing_field_message, Toast.LENGTH_SHORT).show();
                } else if (!Utils.isEmailValid(activity.mergeEmailField.getText().toString())) {
                    Toast.makeText(activity, R.string.invalid_email_message, Toast.LENGTH_SHORT).show();
                } else {
                    String email = activity.mergeEmailField.getText().toString();
                    String password = activity.mergePasswordField.getText().toString();
                    // The merge dialog stays open while the request runs. The result arrives
                    // through accountMergeLiveData.
                    activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.please_wait));
                    API.get().mergeSocialAccount(email, password, activity.socialAccessToken, activity.accountMergeLiveData);
                }
            }
        });
    }

}
