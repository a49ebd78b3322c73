package com.pg.pampers.primakulubu.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.refactor.library.SmoothCheckBox;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.data.Baby;

import app.melteren.AddBabyDialogShowListener;

import java.util.GregorianCalendar;

/**
 * Fields are public so AddBabyDialogShowListener can reach the views and state. birthdate stays
 * null until a date is picked.
 */
public class AddBabyDialog implements DatePickerDialog.OnDateSetListener {

    public Context context;
    public Listener babyAddedListener;
    public AlertDialog dialog;
    public EditText nameEditText;
    public Button birthdateButton;
    public RadioButton maleRadioButton;
    public RadioButton femaleRadioButton;
    public RadioButton neutralRadioButton;
    public SmoothCheckBox consentCheckBox;
    public Button positiveButton;
    public Button negativeButton;
    public Long birthdate;
    public boolean isValid;

    public interface Listener {

        void onBabyAdded(Baby baby);
    }

    public AddBabyDialog(Context context) {
        this.context = context;
    }

    public AddBabyDialog listener(Listener listener) {
        this.babyAddedListener = listener;
        return this;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month is zero-based, as both DatePicker and GregorianCalendar expect. The result is
        // local midnight of the chosen day.
        GregorianCalendar calendar = new GregorianCalendar(year, month, dayOfMonth);
        birthdate = calendar.getTimeInMillis();
        birthdateButton.setText(Utils.formatBabyBirthdate(birthdate));
    }

    public void show() {
        // The layout is inflated without a parent, and its views exist only once the dialog is
        // shown. The buttons get no handlers here.
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.add_baby)
                .setView(LayoutInflater.from(context).inflate(R.layout.dialog_add_baby, null))
                .setPositiveButton(R.string.add, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The show listener must be set before show() so that it runs on this first display.
        dialog.setOnShowListener(new AddBabyDialogShowListener(this));
        dialog.show();
    }
}
