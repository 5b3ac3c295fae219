package app.audio;

import app.js.JsEngine;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class AudioEventPublisher implements AudioEventListener, CoroutineScope {
    public final CoroutineScope scope;

    public AudioEventPublisher( JsEngine jsEngine, CoroutineScope coroutineScope) {
        // The scope is set before registration, since the JS engine can call back as soon as this
        // object is published.
        this.scope = coroutineScope;
        jsEngine.addJavascriptInterface("HYPRAudioEventPublisherNative", this);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        // Shares the injected scope's context, and so its cancellation.
        return scope.getCoroutineContext();
    }

    @Override
    public void onAudioEnd() {
        q9.e_2.g(this, null, 0, new AudioEndCoroutine(null), 3, null);
    }

    @Override
    public void onAudioStart() {
        q9.e_2.g(this, null, 0, new AudioStartCoroutine(null), 3, null);
    }
}
