/*
 * Keeps the bottle-feeding screen's amount in step with the typed text by parsing the whole input
 * on every change.
 */
package app.diary.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.pg.pampers.primakulubu.activity.diary.EditBottleFeedingActivity;

public class BottleFeedingAmountTextWatcher implements TextWatcher {

    public final EditBottleFeedingActivity activity;

    public BottleFeedingAmountTextWatcher(EditBottleFeedingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Text that is not a whole int, including empty text, throws and is ignored, so amount
            // keeps its last parsed value. Deleting "120" digit by digit leaves amount at 1.
            activity.amount = Integer.parseInt(s.toString());
        } catch (Exception ignored) {}
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
