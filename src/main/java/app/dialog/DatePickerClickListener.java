package app.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import app.ad.RequiredInformation;

import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity;
import com.hyprmx.android.sdk.activity.DateSetListenerDetacher;

/**
 * Opens a DatePickerDialog titled from the requirement and preset from activity.pickerDate.
 * DatePickedListener writes the choice back to the field and to pickerDate.
 */
public final class DatePickerClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        HyprMXRequiredInformationActivity requiredInfoActivity = activity;
        RequiredInformation currentRequirement = requirement;
        EditText dateField = editText;

        // The same DetachableDateSetListener instance is passed to both the dialog and the DateSetListenerDetacher window-attach listener.
        DatePickedListener datePickedListener = new DatePickedListener(requiredInfoActivity, dateField);
        HyprMXRequiredInformationActivity.DetachableDateSetListener dateSetListener = new HyprMXRequiredInformationActivity.DetachableDateSetListener(datePickedListener);
        HyprMXRequiredInformationActivity.PickerDate pickerDate = requiredInfoActivity.pickerDate;
        // pickerDate holds the month zero-based, the form DatePickerDialog expects.
        int year = pickerDate.year;
        int month = pickerDate.month;
        int dayOfMonth = pickerDate.dayOfMonth;

        DatePickerDialog pickerDialog = new DatePickerDialog(requiredInfoActivity, dateSetListener, year, month, dayOfMonth);
        // Stored in datePickerDialog before showing. The attach listener below is installed on datePickerDialog's window even
        // when the activity is finishing and the dialog stays hidden.
        requiredInfoActivity.datePickerDialog = pickerDialog;
        pickerDialog.setTitle(currentRequirement.getTitle());

        if (!requiredInfoActivity.isFinishing()) {
            Dialog shownDialog = requiredInfoActivity.datePickerDialog;
            shownDialog.show();
        }

        Dialog attachedDialog = requiredInfoActivity.datePickerDialog;
        Window window = attachedDialog.getWindow();
        window.getDecorView().getViewTreeObserver().addOnWindowAttachListener(new DateSetListenerDetacher(dateSetListener));
    }

    public final HyprMXRequiredInformationActivity activity;
    public final RequiredInformation requirement;
    public final EditText editText;

    public DatePickerClickListener(HyprMXRequiredInformationActivity activity, RequiredInformation requirement, EditText editText) {
        super();
        this.activity = activity;
        this.requirement = requirement;
        this.editText = editText;
    }
}
