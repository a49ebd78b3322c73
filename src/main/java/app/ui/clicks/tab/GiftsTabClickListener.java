/*
 * Handles a tap on the home screen by switching to the gifts tab through a static MainActivity
 * call.
 */
package app.ui.clicks.tab;

import android.view.View;

import com.pg.pampers.primakulubu.activity.MainActivity;
import com.pg.pampers.primakulubu.fragment.tab.HomeFragment;

public class GiftsTabClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public GiftsTabClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainActivity.navigateToGiftsTab();
    }
}
