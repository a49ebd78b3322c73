package app.ui.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pg.pampers.primakulubu.activity.PasswordResetActivity;

/**
 * Lets the keyboard's Done action submit the reset form by simulating a tap on the send button. It
 * does this only while the button is enabled, and PasswordResetTextWatcher enables the button only
 * for a valid email.
 */
public class PasswordResetEditorActionListener implements TextView.OnEditorActionListener {

    private final PasswordResetActivity activity;

    public PasswordResetEditorActionListener(PasswordResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE && activity.sendResetButton.isEnabled()) {
            activity.sendResetButton.performClick();
            // Returning true consumes the action. Returning false, for other actions or while the
            // button is disabled, leaves the default editor handling in place.
            return true;
        }
        return false;
    }

}
