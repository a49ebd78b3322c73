/*
 * On click, opens a date-and-time picker built with the fragment's context, and registers the
 * fragment itself as the listener that receives the chosen value.
 */
package app.feeding.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.fragment.feeding.AddBottleFeedingFragment;
import com.pg.pampers.primakulubu.ui.DateTimePicker;

public class BottleDateClickListener implements View.OnClickListener {

    public final AddBottleFeedingFragment fragment;

    public BottleDateClickListener(AddBottleFeedingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        new DateTimePicker.Builder(fragment.getContext())
                .listener(fragment)
                .build().show();
    }
}
