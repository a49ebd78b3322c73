/*
 * Opens the profile screen from the babies screen. It copies every extra from the intent that
 * launched the babies activity into the new intent, so the profile screen receives the same
 * arguments.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.BabiesActivity;
import com.pg.pampers.primakulubu.activity.ProfileActivity;

public class BabiesProfileClickListener implements View.OnClickListener {

    public final BabiesActivity activity;

    public BabiesProfileClickListener(BabiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtras(activity.getIntent());
        activity.startActivity(intent);
    }
}
