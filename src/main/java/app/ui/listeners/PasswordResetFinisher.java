/*
 * Runnable that closes the password-reset screen when run, wherever it is posted or scheduled.
 */
package app.ui.listeners;

import com.pg.pampers.primakulubu.activity.PasswordResetActivity;

public class PasswordResetFinisher implements Runnable {

    public final PasswordResetActivity activity;

    public PasswordResetFinisher(PasswordResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
