/*
 * Lets the keyboard's Done action submit the form by clicking the register button, but only while
 * that button is enabled.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pg.pampers.primakulubu.activity.RegisterActivity;

public class RegisterEditorActionListener implements TextView.OnEditorActionListener {

    public final RegisterActivity activity;

    public RegisterEditorActionListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (activity.registerButton.isEnabled()) {
                activity.registerButton.performClick();
                // Returning true marks the action as handled, while any other action or a disabled
                // button returns false so the keyboard's default handling applies.
                return true;
            }
        }

        return false;
    }
}
