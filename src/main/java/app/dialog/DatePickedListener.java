package app.dialog;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DatePickedListener implements DatePickerDialog.OnDateSetListener {
    /**
     * Writes the picked date into the field as yyyy-MM-dd. Month arrives zero-based, so month 0,
     * day 5 shows as "-01-05".
     */
    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        HyprMXRequiredInformationActivity requiredInfoActivity = activity;
        EditText dateField = editText;

        int unused = HyprMXRequiredInformationActivity.p;
        // Locale.US keeps the digits and pattern fixed whatever the device locale is.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = requiredInfoActivity.h;
        // clear() resets every field, so only the picked year, month and day remain set on the
        // shared calendar h.
        calendar.clear();
        calendar = requiredInfoActivity.h;
        calendar.set(year, month, dayOfMonth);
        calendar = requiredInfoActivity.h;
        dateField.setText(formatter.format(calendar.getTime()));
        HyprMXRequiredInformationActivity.a_2 pickerDate = requiredInfoActivity.g;

        // The date is stored in g with the month still zero-based, so the next picker opens on
        // this date.
        pickerDate.a = year;
        pickerDate.b = month;
        pickerDate.c = dayOfMonth;
    }

    public final HyprMXRequiredInformationActivity activity;
    public final EditText editText;

    public DatePickedListener(HyprMXRequiredInformationActivity activity, EditText editText) {
        super();
        this.activity = activity;
        this.editText = editText;
    }
}
