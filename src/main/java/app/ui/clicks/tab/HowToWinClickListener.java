/*
 * Opens HowToWinActivity from the home fragment with an explicit intent.
 */
package app.ui.clicks.tab;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.HowToWinActivity;
import com.pg.pampers.primakulubu.fragment.tab.HomeFragment;

public class HowToWinClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public HowToWinClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // requireContext throws IllegalStateException when the fragment is not attached, so the
        // tap only opens the screen while it is attached.
        fragment.startActivity(new Intent(fragment.requireContext(), HowToWinActivity.class));
    }
}
