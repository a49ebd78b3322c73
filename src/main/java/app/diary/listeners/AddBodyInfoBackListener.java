/*
 * Forwards a click on any view it is attached to into the body-information screen's own back
 * handling, so the view behaves like the system Back key.
 */
package app.diary.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.AddBabyBodyInformationActivity;

public class AddBodyInfoBackListener implements View.OnClickListener {

    public final AddBabyBodyInformationActivity activity;

    public AddBodyInfoBackListener(AddBabyBodyInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
