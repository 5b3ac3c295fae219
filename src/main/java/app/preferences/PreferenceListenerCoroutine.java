/*
 * Coroutine body that registers a PreferencesController as the change listener of its default
 * preferences, so later edits reach its onSharedPreferenceChanged. The controller launches it on
 * the main dispatcher from its constructor. create binds a fresh instance to the same controller,
 * and both invoke and invokeSuspend do the registration directly and return Unit.
 */
package app.preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.hyprmx.android.sdk.preferences.PreferencesController$1", f = "PreferencesController.kt", l = {}, m = "invokeSuspend")
public final class PreferenceListenerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Serves both as the owner of the preferences and as the listener added to them.
    public final PreferencesController controller;

    public PreferenceListenerCoroutine(PreferencesController preferencesController, Continuation<? super PreferenceListenerCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.controller = preferencesController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation completion = (Continuation) obj2;
        PreferencesController preferencesController = this.controller;
        new PreferenceListenerCoroutine(preferencesController, completion);
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        // getPreferences opens the lazily created file here if nothing has read it yet.
        preferencesController.getPreferences().registerOnSharedPreferenceChangeListener(preferencesController);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new PreferenceListenerCoroutine(this.controller, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result is rethrown and the listener is not registered.
        ResultKt.throwOnFailure(obj);
        PreferencesController preferencesController = this.controller;
        preferencesController.getPreferences().registerOnSharedPreferenceChangeListener(preferencesController);
        return Unit.INSTANCE;
    }
}
