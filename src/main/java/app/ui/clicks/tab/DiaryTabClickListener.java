/*
 * Handles a tap on the home screen by asking MainActivity, through a static call, to switch to the
 * diary tab.
 */
package app.ui.clicks.tab;

import android.view.View;

import com.pg.pampers.primakulubu.activity.MainActivity;
import com.pg.pampers.primakulubu.fragment.tab.HomeFragment;

public class DiaryTabClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public DiaryTabClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainActivity.navigateToDiaryTab();
    }


}
