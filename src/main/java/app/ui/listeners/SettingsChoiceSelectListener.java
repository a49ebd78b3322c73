/*
 * Records the tapped choice index in selectedGenderIndex without closing the dialog;
 * GenderSelectionListener reads that index when the user confirms.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.pg.pampers.primakulubu.activity.SettingsActivity;

public final class SettingsChoiceSelectListener implements DialogInterface.OnClickListener { public final SettingsActivity activity;
    @Override public final void onClick(DialogInterface dialogInterface, int i) { this.activity.selectedGenderIndex = i;
    }
    public SettingsChoiceSelectListener(SettingsActivity settingsActivity) { this.activity = settingsActivity;
    }
}
