/*
 * Asks for confirmation before deleting a baby: a click shows a yes/no dialog, and only the yes
 * button hands off to BabyDeleteConfirmListener.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.BabyPopupActivity;

public class BabyDeleteClickListener implements View.OnClickListener {

    private final BabyPopupActivity activity;

    public BabyDeleteClickListener(BabyPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The null listener on the no button means the dialog just closes and nothing is deleted.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.edit_baby)
                .setMessage(R.string.baby_delete_message)
                .setPositiveButton(R.string.yes, new BabyDeleteConfirmListener(activity))
                .setNegativeButton(R.string.no, null).create().show();
    }
}
