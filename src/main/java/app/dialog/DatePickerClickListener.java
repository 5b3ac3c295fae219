package app.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import app.ad.RequiredInformation;

import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity;
import com.hyprmx.android.sdk.activity.a_2;

/**
 * Opens a DatePickerDialog titled from the requirement and preset from activity.g.
 * DatePickedListener writes the choice back to the field and to g.
 */
public final class DatePickerClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        HyprMXRequiredInformationActivity requiredInfoActivity = activity;
        RequiredInformation currentRequirement = requirement;
        EditText dateField = editText;

        int unused = HyprMXRequiredInformationActivity.p;
        // The same b_2 instance is passed to both the dialog and the a_2 window-attach listener.
        DatePickedListener datePickedListener = new DatePickedListener(requiredInfoActivity, dateField);
        HyprMXRequiredInformationActivity.b_2 dateSetListener = new HyprMXRequiredInformationActivity.b_2(datePickedListener);
        HyprMXRequiredInformationActivity.a_2 pickerDate = requiredInfoActivity.g;
        // g holds the month zero-based, the form DatePickerDialog expects.
        int year = pickerDate.a;
        int month = pickerDate.b;
        int dayOfMonth = pickerDate.c;

        DatePickerDialog pickerDialog = new DatePickerDialog(requiredInfoActivity, dateSetListener, year, month, dayOfMonth);
        // Stored in k before showing. The attach listener below is installed on k's window even
        // when the activity is finishing and the dialog stays hidden.
        requiredInfoActivity.k = pickerDialog;
        pickerDialog.setTitle(currentRequirement.getTitle());

        if (!requiredInfoActivity.isFinishing()) {
            Dialog shownDialog = requiredInfoActivity.k;
            shownDialog.show();
        }

        Dialog attachedDialog = requiredInfoActivity.k;
        Window window = attachedDialog.getWindow();
        window.getDecorView().getViewTreeObserver().addOnWindowAttachListener(new a_2(dateSetListener));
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
