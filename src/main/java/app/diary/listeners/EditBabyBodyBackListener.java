/*
 * Click handler for the back control of the body-measurement edit screen. Each click calls the
 * activity's onBackPressed, so the button takes whatever back path that activity defines.
 */
package app.diary.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.diary.EditBabyBodyInformationActivity;

public class EditBabyBodyBackListener implements View.OnClickListener {
    public final EditBabyBodyInformationActivity activity;

    public EditBabyBodyBackListener(EditBabyBodyInformationActivity addBabyBodyInformationActivity) {
        activity = addBabyBodyInformationActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
