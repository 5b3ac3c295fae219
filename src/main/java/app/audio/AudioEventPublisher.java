/*
 * Turns audio callbacks from the JavaScript engine into coroutines. The constructor registers this
 * object with the engine under a fixed interface name. Each callback launches a new coroutine in
 * the supplied scope and returns at once.
 */
package app.audio;

import js.JsEngine;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class AudioEventPublisher implements AudioEventListener, CoroutineScope {
    public final CoroutineScope scope;

    public AudioEventPublisher( JsEngine jsEngine, CoroutineScope coroutineScope) {
        // The scope is assigned before registration because a callback launched through
        // getCoroutineContext reads it.
        this.scope = coroutineScope;
        jsEngine.addJavascriptInterface("HYPRAudioEventPublisherNative", this);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return scope.getCoroutineContext();
    }

    @Override
    public void onAudioEnd() {
        BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AudioEndCoroutine(null));
    }

    @Override
    public void onAudioStart() {
        BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AudioStartCoroutine(null));
    }
}
