/*
 * Handles a pick in the district list dialog: the tapped index selects the name from the city's
 * districts array, which must match the order shown, and the button shows it.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.activity.GiftActivity;

public class DistrictSelectListener implements DialogInterface.OnClickListener {
    private final GiftActivity activity;

    public DistrictSelectListener(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectedDistrictName = activity.city.districts[which];
        activity.districtButton.setText(activity.selectedDistrictName);
        dialog.dismiss();
    }
}
