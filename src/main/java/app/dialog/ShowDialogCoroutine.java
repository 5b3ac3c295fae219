/*
 * Coroutine body that parses a JSON description of a dialog and shows it as a non-cancelable
 * AlertDialog on the controller's activity. Parsed buttons become name-to-script entries in the
 * dialog presenter's actions map, and the first three keys of that map become dialog buttons whose
 * click listeners reach the presenter's dialog holder. After the dialog is shown, the holder's
 * presenter is paused. Parse errors are logged and end the run with no dialog. invoke builds a
 * fresh instance and runs invokeSuspend with Unit.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import app.ad.ButtonModel;
import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import json.JsonUtils;
import viewcontrol.DialogHolder;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.logging.DialogClickListener;
import app.logging.HyprMXLog;
import viewcontrol.ViewPresenterImpl;
import viewcontrol.DialogDismissListener;
import viewcontrol.ViewPresenter;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@DebugMetadata(c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$showDialog$2", f = "HyprMXBaseViewController.kt", l = {}, m = "invokeSuspend")
public final class ShowDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Raw dialog JSON with an optional title, a message, and a buttons array of name/script
    // objects.
    public final String jsonString;
    public final HyprMXBaseViewController controller;

    public ShowDialogCoroutine(HyprMXBaseViewController hyprMXBaseViewController, String jsonString, Continuation continuation) {
        super(2, continuation);
        this.jsonString = jsonString;
        this.controller = hyprMXBaseViewController;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope coroutineScope = (CoroutineScope) p1;
        Continuation completion = (Continuation) p2;
        String jsonString = this.jsonString;
        // Runs the body at once on the new instance, which is bound to the same controller and
        // JSON.
        return new ShowDialogCoroutine(this.controller, jsonString, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        HyprMXLog.logDebug("showDialog");
        String title;
        String message;
        ArrayList<ButtonModel> buttons;
        try {
            String jsonString = this.jsonString;
            Intrinsics.checkNotNullParameter(jsonString, "jsonString");
            JSONObject jsonObject = new JSONObject(jsonString);
            title = JsonUtils.getStringOrNull("title", jsonObject);
            message = JsonUtils.getStringOrNull("message", jsonObject);
            // optJSONArray gives null when buttons is missing or is not an array; that null later
            // stops the dialog from being shown.
            JSONArray buttonArray = jsonObject.optJSONArray("buttons");
            if (buttonArray == null) {
                buttons = null;
            } else {
                buttons = new ArrayList<>();
                int length = buttonArray.length();
                for (int i = 0; i < length; i++) {
                    // getJSONObject throws JSONException for a non-object element, which aborts
                    // the whole dialog in the catch below.
                    JSONObject buttonJson = buttonArray.getJSONObject(i);
                    Intrinsics.checkNotNullExpressionValue(buttonJson, "buttonJson");
                    buttons.add(new ButtonModel(JsonUtils.getStringOrNull("name", buttonJson), JsonUtils.getStringOrNull("script", buttonJson)));
                }
            }
        } catch (JSONException e) {
            HyprMXLog.logError(e.getMessage());
            // Malformed JSON ends the run after logging, with no dialog and no pause.
            return Unit.INSTANCE;
        }
        // No dialog is built for an activity that is finishing.
        if (!this.controller.activity.isFinishing()) {
            HyprMXBaseViewController hyprMXBaseViewController = this.controller;
            ViewPresenterImpl dialogController = hyprMXBaseViewController.dialogPresenter;
            AppCompatActivity activity = hyprMXBaseViewController.activity;
            Objects.requireNonNull(dialogController);
            Intrinsics.checkNotNullParameter(activity, "context");
            // A dialog needs a message and at least one parsed button; otherwise nothing is shown
            // and the actions map is left as it was.
            if (message != null && buttons != null && !buttons.isEmpty()) {
                // Only this dialog's buttons are offered.
                dialogController.actions.clear();
                // Buttons without a name are skipped, and a repeated name overwrites the earlier
                // script, so it yields one button. Example: buttons
                // [{name:OK,script:a},{name:OK,script:b}] leave OK mapped to b.
                for (ButtonModel button : buttons) {
                    String name = button.name;
                    if (name != null) {
                        dialogController.actions.put(name, button.script);
                    }
                }
                DialogHolder dialogHolder = dialogController.host;
                // Button order is taken from the key set of the actions map.
                Iterable iterable = CollectionsKt.toList(dialogController.actions.keySet());
                Objects.requireNonNull(dialogHolder);
                Intrinsics.checkNotNullParameter(message, "message");
                ArrayList<DialogClickListener> listeners = new ArrayList<>();
                dialogHolder.dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false).create();
                int index = 0;
                for (Object item : iterable) {
                    int nextIndex = index + 1;
                    // index turns negative only after an int overflow past Integer.MAX_VALUE
                    // items; throwIndexOverflow throws, so throw null is not reached.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    String buttonName = (String) item;
                    // An AlertDialog holds at most three buttons (positive, negative, neutral)
                    if (index < 3) {
                        viewcontrol.DialogClickListener action = new viewcontrol.DialogClickListener(dialogHolder, buttonName, 0);
                        DialogClickListener listener = new DialogClickListener(action);
                        listeners.add(listener);
                        AlertDialog buttonDialog = (AlertDialog) dialogHolder.dialog;
                        Intrinsics.checkNotNull(buttonDialog);
                        // -index - 1 maps indices 0, 1 and 2 to -1, -2 and -3, which are
                        // DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL. A
                        // fourth name keeps its action entry but gets no button.
                        buttonDialog.setButton(-index - 1, buttonName, listener);
                    }
                    index = nextIndex;
                }
                Dialog dialog = (AlertDialog) dialogHolder.dialog;
                Intrinsics.checkNotNull(dialog);
                dialog.setOnDismissListener(new DialogDismissListener(dialogHolder));
                Dialog shownDialog = (AlertDialog) dialogHolder.dialog;
                Intrinsics.checkNotNull(shownDialog);
                shownDialog.show();
                // Window attach listeners are added only after show(), one for each button
                // listener created above.
                for (DialogClickListener listener : listeners) {
                    listener.addWindowAttachListener((AlertDialog) dialogHolder.dialog);
                }
                ViewPresenter presenter = (ViewPresenter) dialogHolder.presenter;
                if (presenter == null) {
                    // An unset presenter throws here, after the dialog is already showing.
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                // Pausing happens only when a dialog was shown.
                presenter.pause();
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ShowDialogCoroutine(this.controller, this.jsonString, completion);
    }
}
