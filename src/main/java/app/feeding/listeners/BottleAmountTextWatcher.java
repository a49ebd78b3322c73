package app.feeding.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.pg.pampers.primakulubu.fragment.feeding.AddBottleFeedingFragment;

public class BottleAmountTextWatcher implements TextWatcher {

    public final AddBottleFeedingFragment fragment;

    public BottleAmountTextWatcher(AddBottleFeedingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        try {
            // Empty or non-numeric text throws and is ignored, so amount keeps its last parsed
            // value.
            fragment.amount = Integer.parseInt(charSequence.toString());
        } catch (Exception e) {
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
