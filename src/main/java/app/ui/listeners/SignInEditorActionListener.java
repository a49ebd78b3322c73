/*
 * Lets the keyboard's Done action submit sign-in by clicking the sign-in button, but only while
 * that button is enabled.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pg.pampers.primakulubu.activity.SignInActivity;

public class SignInEditorActionListener implements TextView.OnEditorActionListener {
    private final SignInActivity activity;

    public SignInEditorActionListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean propogated = false;
        // Returning true marks the action as handled. For any other action, or when the button is
        // disabled, returning false lets the default editor handling run.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if(activity.signInButton.isEnabled()) {
                activity.signInButton.performClick();
                propogated = true;
            }
        }
        return propogated;
    }
}
