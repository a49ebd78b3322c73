/*
 * Keeps the InviteFriendActivity given to the constructor, so a click arriving at any later time
 * ends that same screen and nothing else.
 */
package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.activity.duty.InviteFriendActivity;

/**
 * Close button handler. It only finishes the invite screen.
 */
public class InviteFriendCloseListener implements View.OnClickListener {
    public final InviteFriendActivity activity;
    public InviteFriendCloseListener(InviteFriendActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
