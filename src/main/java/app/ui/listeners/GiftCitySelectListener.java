/*
 * Applies a province choice from the city picker dialog. It stores the chosen City and shows its
 * name, then disables the district button until districts load. Finally it requests those
 * districts; GiftCityResponseObserver handles the reply on cityLiveData.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.GiftActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.model.data.City;

public class GiftCitySelectListener implements DialogInterface.OnClickListener {
    private final GiftActivity activity;

    public GiftCitySelectListener(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row and is used directly as an index into cities, so the dialog's
        // items must be in the same order as that list.
        activity.city = activity.cities.get(which);
        activity.provinceButton.setText(activity.city.name);
        // Alpha 0.5 together with disabled marks the district button as unusable, and resetting
        // its text to the hint clears any district picked for an earlier province.
        activity.districtButton.setAlpha(0.5f);
        activity.districtButton.setEnabled(false);
        activity.districtButton.setText(R.string.contact_district_hint);
        dialog.dismiss();
        City city = activity.city;
        activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.please_wait));
        API.get()
                .getDistricts(city, activity.cityLiveData);
    }
}
