// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): show() opens Android's
// DatePickerDialog (when year, month or day is picked) and then TimePickerDialog (when hours or
// minutes are picked), keeps a picked date inside the range and hands it to the listener on confirm.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar startDate;
    private final Calendar endDate;
    private final String cancelText;
    private final String submitText;

    /**
     * The library's TimePickerView is built by TimePickerBuilder from TimePickerOptions; this stub
     * takes the listener, the shown fields, the range and the button texts straight in its
     * constructor.
     */
    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type,
                          Calendar startDate, Calendar endDate, String cancelText, String submitText) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
        this.cancelText = cancelText;
        this.submitText = submitText;
    }

    public void show() {
        Calendar picked = Calendar.getInstance();
        clamp(picked);
        if (type[0] || type[1] || type[2]) {
            showDate(picked);
        } else if (type[3] || type[4]) {
            showTime(picked);
        } else {
            deliver(picked);
        }
    }

    private void showDate(final Calendar picked) {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                picked.set(year, month, day);
                if (type[3] || type[4]) {
                    showTime(picked);
                } else {
                    deliver(picked);
                }
            }
        }, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        if (startDate != null) {
            dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
        }
        setButtons(dialog, dialog);
        dialog.show();
    }

    private void showTime(final Calendar picked) {
        TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                picked.set(Calendar.HOUR_OF_DAY, hour);
                picked.set(Calendar.MINUTE, type[4] ? minute : 0);
                deliver(picked);
            }
        }, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), true);
        setButtons(dialog, dialog);
        dialog.show();
    }

    private void setButtons(android.app.AlertDialog dialog, DialogInterface.OnClickListener clicks) {
        if (submitText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, submitText, clicks);
        }
        if (cancelText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, clicks);
        }
    }

    private void deliver(Calendar picked) {
        // The library shows a seconds wheel when the sixth type flag is set; this stub never reads
        // that flag and always zeroes the seconds.
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
        if (type[0] || type[1] || type[2]) {
            clamp(picked);
        }
        listener.onTimeSelect(picked.getTime(), null);
    }

    private void clamp(Calendar picked) {
        if (startDate != null && picked.before(startDate)) {
            picked.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && picked.after(endDate)) {
            picked.setTimeInMillis(endDate.getTimeInMillis());
        }
    }
}
