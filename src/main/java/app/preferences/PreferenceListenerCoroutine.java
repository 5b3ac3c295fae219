package app.preferences;

import androidx.appcompat.widget.p_2;

import continuation.Continuation2;
import core.Unit;
import coroutines.CoroutineScope;
import functions.BlockFunction;
import suspendable.DebugMetadata;
import coroutines.SuspendLambda;

@DebugMetadata(c = "com.hyprmx.android.sdk.preferences.PreferencesController$1", f = "PreferencesController.kt", l = {}, m = "invokeSuspend")
public final class PreferenceListenerCoroutine extends SuspendLambda implements BlockFunction {
    public final PreferencesController controller;

    public PreferenceListenerCoroutine(PreferencesController preferencesController, Continuation2<? super PreferenceListenerCoroutine> continuation) {
        super(2, (Continuation2) continuation);
        this.controller = preferencesController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation2 completion = (Continuation2) obj2;
        PreferencesController preferencesController = this.controller;
        // invoke repeats invokeSuspend inline rather than resuming the new instance. Keep both in
        // step.
        new PreferenceListenerCoroutine(preferencesController, completion);
        Unit unit = Unit.INSTANCE;
        p_2.x(unit);
        // SharedPreferences holds its listeners weakly. The controller must stay referenced
        // elsewhere or change callbacks stop.
        preferencesController.getPreferences().registerOnSharedPreferenceChangeListener(preferencesController);
        return unit;
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> completion) {
        return (Continuation2<Unit>) (Continuation2) new PreferenceListenerCoroutine(this.controller, (Continuation2) completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p_2.x(obj);
        PreferencesController preferencesController = this.controller;
        preferencesController.getPreferences().registerOnSharedPreferenceChangeListener(preferencesController);
        return Unit.INSTANCE;
    }
}
