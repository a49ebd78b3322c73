package com.pg.pampers.primakulubu.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.aigestudio.wheelpicker.WheelPicker;
import com.pg.pampers.primakulubu.R;

import app.base.core.internal.TimeHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Offers a date from the last 365 days ending today, plus an hour and a minute, and reports epoch
 * milliseconds.
 */
public class DateTimePicker {

    public Context context;
    public List<String> dateItems;
    public List<String> hourItems;
    public List<String> minuteItems;
    public OnDateTimeSetListener listener;
    public WheelPicker dateWheel;
    public WheelPicker hoursWheel;
    public WheelPicker minutesWheel;

    private DateTimePicker(Context context, List<String> dateItems, List<String> hourItems, List<String> minuteItems) {
        this.context = context;
        this.dateItems = dateItems;
        this.hourItems = hourItems;
        this.minuteItems = minuteItems;
    }

    public void setListener(OnDateTimeSetListener listener) {
        this.listener = listener;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.select_date)
                .setView(LayoutInflater.from(context).inflate(R.layout.dialog_datetime_picker, null))
                .setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing is reported without a listener. The wheels are assigned in
                        // onShow, before any button can be pressed.
                        if (listener != null) {
                            Calendar calendar = Calendar.getInstance();
                            // Hour and minute positions equal their values because the items run
                            // 00–23 and 00–59 in order.
                            calendar.set(Calendar.HOUR_OF_DAY, hoursWheel.getCurrentItemPosition());
                            calendar.set(Calendar.MINUTE, minutesWheel.getCurrentItemPosition());
                            calendar.set(Calendar.SECOND, 0);
                            // Index 364 is today and index 0 is the oldest day. For example,
                            // position 362 moves back 2 days and position 0 moves back 364 days.
                            calendar.add(Calendar.DAY_OF_MONTH, -(364 - dateWheel.getCurrentItemPosition()));
                            listener.onDateTimeSet(calendar.getTimeInMillis());
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Inflated views can be found only after the dialog is shown.
                dateWheel = (WheelPicker) dialog.findViewById(R.id.date_wheel);
                hoursWheel = (WheelPicker) dialog.findViewById(R.id.hours_wheel);
                minutesWheel = (WheelPicker) dialog.findViewById(R.id.minutes_wheel);
                minutesWheel.setCyclic(true);
                hoursWheel.setCyclic(true);
                dateWheel.setCurved(true);
                hoursWheel.setCurved(true);
                minutesWheel.setCurved(true);
                dateWheel.setData(dateItems);
                hoursWheel.setData(hourItems);
                minutesWheel.setData(minuteItems);

                int hintColor = ContextCompat.getColor(context, R.color.textHint);
                int textColor = ContextCompat.getColor(context, R.color.text);
                dateWheel.setItemTextColor(hintColor);
                dateWheel.setSelectedItemTextColor(textColor);
                hoursWheel.setItemTextColor(hintColor);
                hoursWheel.setSelectedItemTextColor(textColor);
                minutesWheel.setItemTextColor(hintColor);
                minutesWheel.setSelectedItemTextColor(textColor);

                // Positions equal values, so the current hour and minute can be used directly as
                // indices.
                Calendar currentTimeCalendar = Calendar.getInstance();
                int hour = currentTimeCalendar.get(Calendar.HOUR_OF_DAY);
                int minute = currentTimeCalendar.get(Calendar.MINUTE);
                minutesWheel.setSelectedItemPosition(minute);
                hoursWheel.setSelectedItemPosition(hour);
                // The last item is today after the reversal in build().
                dateWheel.setSelectedItemPosition(dateItems.size() - 1);
            }
        });
        dialog.show();
    }

    public static class Builder {

        public Context context;
        public OnDateTimeSetListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder listener(OnDateTimeSetListener listener) {
            this.listener = listener;
            return this;
        }

        public DateTimePicker build() {
            List<String> dateItems = new ArrayList<>();
            long currentDate = TimeHelper.getCurrentTimeMillis();
            // With no locale given, SimpleDateFormat uses the default locale for month names.
            SimpleDateFormat calendarItemsDateFormat = new SimpleDateFormat("d MMMM");
            // Day i is a fixed 86,400,000 ms per day before now. For example, i = 1 is exactly 24
            // hours earlier.
            for (int i = 0; i < 365; i++) {
                if (i == 0) {
                    dateItems.add(context.getString(R.string.today));
                } else {
                    dateItems.add(calendarItemsDateFormat.format(currentDate - i * 86400000L));
                }
            }
            // The list is reversed so the oldest day is first and today sits at index 364. The
            // done handler depends on this order and on the size of 365.
            Collections.reverse(dateItems);

            List<String> hourItems = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                // Each number is zero-padded to two digits, e.g. 7 becomes "07". An item's index
                // equals its number.
                hourItems.add((i < 10 ? "0" : "") + String.valueOf(i));
            }

            List<String> minuteItems = new ArrayList<>();
            for (int j = 0; j < 60; j++) {
                minuteItems.add((j < 10 ? "0" : "") + String.valueOf(j));
            }

            DateTimePicker dateTimePicker = new DateTimePicker(context, dateItems, hourItems, minuteItems);
            dateTimePicker.setListener(listener);
            return dateTimePicker;
        }
    }

    public interface OnDateTimeSetListener {

        void onDateTimeSet(long timestamp);
    }
}
