package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.pg.pampers.primakulubu.activity.PasswordResetActivity;
import com.pg.pampers.primakulubu.helper.Utils;

/**
 * Keeps the reset button in step with the email field on every keystroke. An address that
 * Utils.isEmailValid accepts makes the button enabled and clickable; anything else turns both off.
 * The check reads emailField directly rather than the changed text s.
 */
public class PasswordResetTextWatcher implements TextWatcher {

    private final PasswordResetActivity activity;

    public PasswordResetTextWatcher(PasswordResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (Utils.isEmailValid(activity.emailField.getText().toString())) {
            activity.sendResetButton.setEnabled(true);
            activity.sendResetButton.setClickable(true);
        } else {
            activity.sendResetButton.setEnabled(false);
            activity.sendResetButton.setClickable(false);
        }
    }

    /**
     * Only onTextChanged has work to do; TextWatcher requires this method and afterTextChanged to
     * be present.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
