/*
 * Applies a province pick: the city at index i becomes selectedCity and its name labels the
 * province button, the district button is dimmed to half opacity and disabled, then loadDistricts
 * runs for the new city.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.activity.SettingsActivity;

public class SettingsOptionSelectListener implements DialogInterface.OnClickListener { public final SettingsActivity activity;
    public SettingsOptionSelectListener(SettingsActivity settingsActivity) { this.activity = settingsActivity;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) { activity.selectedCity = activity.cities.get(i); activity.provinceButton.setText(activity.selectedCity.name); this.activity.districtButton.setAlpha(0.5f);  this.activity.districtButton.setEnabled(false); dialogInterface.dismiss(); activity.loadDistricts(activity.selectedCity, true);
    }
}
