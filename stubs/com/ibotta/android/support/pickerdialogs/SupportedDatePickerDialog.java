// Stand-in for Ibotta's support picker dialogs (com.ibotta.android.support.pickerdialogs), which no registry
// here serves: a date picker dialog over the framework's DatePicker.
package com.ibotta.android.support.pickerdialogs;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/** A date picker dialog; {@link #a} is its DatePicker, for limits such as the maximum date. */
public class SupportedDatePickerDialog extends DatePickerDialog {
    public final DatePicker a;

    public SupportedDatePickerDialog(Context context, int themeResId, OnDateSetListener listener,
                                     int year, int monthOfYear, int dayOfMonth) {
        super(context, themeResId, listener, year, monthOfYear, dayOfMonth);
        a = getDatePicker();
    }
}
