package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.p_2;

import app.ad.ButtonModel;
import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;
import collections.CollectionsKt;
import continuation.Continuation2;
import core.Unit;
import coroutines.CoroutineScope;
import functions.BlockFunction;
import intrinsics.Intrinsics;
import json.JsonUtils;
import presentation.DialogHolder;
import suspendable.DebugMetadata;
import coroutines.SuspendLambda;
import utility.ClickListenerWrapper;
import utility.SdkLog;
import viewcontrol.DialogButtonAction;
import viewcontrol.DialogController;
import viewcontrol.DialogDismissListener;
import viewcontrol.ViewPresenter;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@DebugMetadata(c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$showDialog$2", f = "HyprMXBaseViewController.kt", l = {}, m = "invokeSuspend")
public final class ShowDialogCoroutine extends SuspendLambda implements BlockFunction {
    public final String $jsonString;
    public final HyprMXBaseViewController controller;

    public ShowDialogCoroutine(HyprMXBaseViewController hyprMXBaseViewController, String str, Continuation2 continuation) {
        super(2, continuation);
        this.$jsonString = str;
        this.controller = hyprMXBaseViewController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation2 completion = (Continuation2) obj2;
        String str = this.$jsonString;
        // Runs a fresh instance bound to the given completion instead of reusing this one.
        return new ShowDialogCoroutine(this.controller, str, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p_2.x(obj);
        SdkLog.debug("showDialog");
        String title;
        String message;
        ArrayList<ButtonModel> buttons;
        try {
            String jsonString = this.$jsonString;
            Intrinsics.checkNotNullParameter(jsonString, "jsonString");
            // Expected shape is {"title", "message", "buttons": [{"name", "script"}]}. Any
            // JSONException, including a button entry that is not an object, is logged and nothing
            // is shown.
            JSONObject jsonObject = new JSONObject(jsonString);
            title = JsonUtils.optStringOrNull("title", jsonObject);
            message = JsonUtils.optStringOrNull("message", jsonObject);
            JSONArray buttonArray = jsonObject.optJSONArray("buttons");
            if (buttonArray == null) {
                buttons = null;
            } else {
                buttons = new ArrayList<>();
                int length = buttonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject buttonJson = buttonArray.getJSONObject(i);
                    Intrinsics.checkNotNullExpressionValue(buttonJson, "buttonJson");
                    buttons.add(new ButtonModel(JsonUtils.optStringOrNull("name", buttonJson), JsonUtils.optStringOrNull("script", buttonJson)));
                }
            }
        } catch (JSONException e) {
            SdkLog.error(e.getMessage());
            return Unit.INSTANCE;
        }
        // Does not show a window for an activity that is already finishing.
        if (!this.controller.b.isFinishing()) {
            HyprMXBaseViewController hyprMXBaseViewController = this.controller;
            DialogController dialogController = hyprMXBaseViewController.t;
            AppCompatActivity activity = hyprMXBaseViewController.b;
            Objects.requireNonNull(dialogController);
            Intrinsics.checkNotNullParameter(activity, "context");
            // Nothing is shown without a message and at least one button. A null title is allowed.
            if (message != null && buttons != null && !buttons.isEmpty()) {
                for (ButtonModel button : buttons) {
                    String name = button.name;
                    // Buttons without a name are dropped. A repeated name keeps the last script
                    // given for it.
                    if (name != null) {
                        dialogController.buttonScripts.put(name, button.script);
                    }
                }
                DialogHolder dialogHolder = dialogController.dialogHolder;
                Iterable iterable = CollectionsKt.C(dialogController.buttonScripts.keySet());
                Objects.requireNonNull(dialogHolder);
                Intrinsics.checkNotNullParameter(message, "message");
                ArrayList<ClickListenerWrapper> listeners = new ArrayList<>();
                // The dialog is not cancelable, so back presses and outside touches do not close
                // it; only its buttons do.
                dialogHolder.dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false).create();
                int index = 0;
                for (Object item : iterable) {
                    int nextIndex = index + 1;
                    // Guards against the index counter overflowing past Integer.MAX_VALUE.
                    if (index < 0) {
                        androidx.activity.i_2.s();
                        throw null;
                    }
                    String buttonName = (String) item;
                    // An AlertDialog holds at most three buttons (positive, negative, neutral)
                    if (index < 3) {
                        DialogButtonAction action = new DialogButtonAction(dialogHolder, buttonName, 0);
                        ClickListenerWrapper listener = new ClickListenerWrapper(action);
                        listeners.add(listener);
                        AlertDialog buttonDialog = (AlertDialog) dialogHolder.dialog;
                        Intrinsics.checkNotNull(buttonDialog);
                        // Index 0, 1 and 2 map to ids -1, -2 and -3, which are the AlertDialog
                        // positive, negative and neutral buttons.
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
                // This runs after show() because an AlertDialog creates its button views only when
                // it is shown.
                for (ClickListenerWrapper listener : listeners) {
                    listener.attachTo((AlertDialog) dialogHolder.dialog);
                }
                // The presenter must be set before this runs. Otherwise this throws after the
                // dialog is already on screen.
                ViewPresenter presenter = (ViewPresenter) dialogHolder.presenter;
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                presenter.onDialogShown();
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> completion) {
        return (Continuation2<Unit>) (Continuation2) new ShowDialogCoroutine(this.controller, this.$jsonString, completion);
    }
}
