/*
 * Starts the baby editor in add mode when the attached view is clicked. The editor is started for
 * a result under request code 100.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.BabiesActivity;
import com.pg.pampers.primakulubu.activity.BabyPopupActivity;

public class BabiesAddClickListener implements View.OnClickListener {
    private final BabiesActivity activity;

    public BabiesAddClickListener(BabiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BabyPopupActivity.class);
        intent.putExtra("mode", "add");
        // Because the editor is started for a result, BabiesActivity gets the outcome through its
        // activity-result callback with request code 100.
        activity.startActivityForResult(intent, 100);
    }
}
