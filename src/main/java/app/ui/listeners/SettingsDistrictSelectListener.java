package app.ui.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.activity.SettingsActivity;

public class SettingsDistrictSelectListener implements DialogInterface.OnClickListener { public final SettingsActivity activity;
    public SettingsDistrictSelectListener(SettingsActivity settingsActivity) { this.activity = settingsActivity;
    }
    /**
     * Index i refers to selectedCity's districts array, so selectedCity must be the city whose
     * list the dialog shows. The choice is held in selectedDistrictName.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) { SettingsActivity settingsActivity = this.activity; String str = settingsActivity.selectedCity.districts[i]; settingsActivity.selectedDistrictName = str; settingsActivity.districtButton.setText(str); dialogInterface.dismiss();
    }
}
