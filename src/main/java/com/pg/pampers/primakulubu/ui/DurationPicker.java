package com.pg.pampers.primakulubu.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.aigestudio.wheelpicker.WheelPicker;
import com.pg.pampers.primakulubu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Two wheels of 00–59 each. The result is reported as a total number of seconds.
 */
public class DurationPicker {

    public Context context;
    public List<String> minuteItems;
    public List<String> secondItems;
    public OnDurationSetListener listener;
    public WheelPicker minutesWheel;
    public WheelPicker secondsWheel;

    private DurationPicker(Context context, List<String> minuteItems, List<String> secondItems) {
        this.context = context;
        this.minuteItems = minuteItems;
        this.secondItems = secondItems;
    }

    public void setListener(OnDurationSetListener listener) {
        this.listener = listener;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.select_duration)
                .setView(LayoutInflater.from(context).inflate(R.layout.dialog_duration_picker, null))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing is reported without a listener. The wheels are assigned in
                        // onShow, before Done can be pressed.
                        if (listener != null) {
                            // For example, 2 minutes and 30 seconds give 150. The largest value is
                            // 59 × 60 + 59 = 3599.
                            int duration = minutesWheel.getCurrentItemPosition() * 60 + secondsWheel.getCurrentItemPosition();
                            listener.onDurationSet(duration);
                        }
                    }
                }).create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Inflated views can be found only after the dialog is shown.
                minutesWheel = (WheelPicker) dialog.findViewById(R.id.minutes_wheel);
                secondsWheel = (WheelPicker) dialog.findViewById(R.id.seconds_wheel);
                // Cyclic wheels wrap from 59 back to 00.
                minutesWheel.setCyclic(true);
                secondsWheel.setCyclic(true);
                minutesWheel.setCurved(true);
                secondsWheel.setCurved(true);
                minutesWheel.setData(minuteItems);
                secondsWheel.setData(secondItems);

                int hintColor = ContextCompat.getColor(context, R.color.textHint);
                int textColor = ContextCompat.getColor(context, R.color.text);
                minutesWheel.setItemTextColor(hintColor);
                minutesWheel.setSelectedItemTextColor(textColor);
                secondsWheel.setItemTextColor(hintColor);
                secondsWheel.setSelectedItemTextColor(textColor);
            }
        });
        dialog.show();
    }

    public static class Builder {

        public Context context;
        public OnDurationSetListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder listener(OnDurationSetListener listener) {
            this.listener = listener;
            return this;
        }

        public DurationPicker create() {
            List<String> secondItems = new ArrayList<>();
            List<String> minuteItems = new ArrayList<>();
            // One loop fills both lists because they share the range 0–59. Index equals value,
            // which the duration arithmetic relies on.
            for (int seconds = 0; seconds < 60; seconds++) {
                secondItems.add((seconds < 10 ? "0" : "") + String.valueOf(seconds));
                minuteItems.add((seconds < 10 ? "0" : "") + String.valueOf(seconds));
            }

            DurationPicker durationPicker = new DurationPicker(context, minuteItems, secondItems);
            durationPicker.setListener(listener);
            return durationPicker;
        }
    }

    public interface OnDurationSetListener {

        void onDurationSet(int seconds);
    }
}
