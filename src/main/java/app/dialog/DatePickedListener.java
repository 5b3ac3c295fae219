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

        // Locale.US keeps the digits and pattern fixed whatever the device locale is.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = requiredInfoActivity.calendar;
        // clear() resets every field, so only the picked year, month and day remain set on the
        // shared activity calendar.
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        dateField.setText(formatter.format(calendar.getTime()));
        HyprMXRequiredInformationActivity.PickerDate pickerDate = requiredInfoActivity.pickerDate;

        // The date is stored in pickerDate with the month still zero-based, so the next picker opens on
        // this date.
        pickerDate.year = year;
        pickerDate.month = month;
        pickerDate.dayOfMonth = dayOfMonth;
    }

    public final HyprMXRequiredInformationActivity activity;
    public final EditText editText;

    public DatePickedListener(HyprMXRequiredInformationActivity activity, EditText editText) {
        super();
        this.activity = activity;
        this.editText = editText;
    }
}
