/*
 * Applies the gender picked in the settings dialog when the dialog button is pressed: it reads
 * selectedGenderIndex, set earlier by SettingsChoiceSelectListener, and sends an update only if
 * that index differs from the user's current gender.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.activity.SettingsActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.model.data.Gender;
import com.pg.pampers.primakulubu.model.data.User;

import java.util.ArrayList;

public final class GenderSelectionListener implements DialogInterface.OnClickListener { public final SettingsActivity activity;
    public final ArrayList genders;
    /**
     * Example: genders [A, B] with the user on B (index 1); picking 1 sends nothing, picking 0
     * saves B in previousGender, sets A and calls updateUserGender.
     */
    @Override public final void onClick(DialogInterface dialogInterface, int i) { SettingsActivity settingsActivity = this.activity; ArrayList arrayList = this.genders; int selectedGenderIndex = settingsActivity.selectedGenderIndex; if (arrayList.indexOf(settingsActivity.user.gender) != selectedGenderIndex) { Gender gender = (Gender) arrayList.get(selectedGenderIndex); User user = settingsActivity.user; settingsActivity.previousGender = user.gender; user.gender = gender; API.get().updateUserGender(gender, settingsActivity.genderUpdateLiveData);
        }
    }
    public GenderSelectionListener(SettingsActivity settingsActivity, ArrayList arrayList) { this.activity = settingsActivity; this.genders = arrayList;
    }
}
