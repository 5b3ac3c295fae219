/*
 * Coroutine body that resolves, once, where the core JavaScript file lives under the app's files
 * directory, and caches that path on the StorageHelper.
 */
package app.core;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.hyprmx.android.sdk.core.StorageHelper$getCoreJSFilePath$2", f = "StorageHelper.kt", l = {}, m = "invokeSuspend")
public final class CoreJsPathLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StorageHelper storage;

    @Nullable
    @Override
    public final Object invoke(@Nullable Object coroutineScope, @Nullable Object continuation) {
        // Builds a fresh instance through create and runs it immediately, resuming with Unit.
        return ((CoreJsPathLoader) (Continuation) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CoreJsPathLoader(storage, continuation);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        String str;
        // Rethrows if the coroutine was resumed with a failure.
        kotlin.ResultKt.throwOnFailure(obj);
        // Later runs find coreJsPath already set and return it without touching the file system.
        if (storage.coreJsPath == null) {
            StringBuilder stringBuilder = new StringBuilder();
            // With files directory F, the cached path becomes F/hyprMX_js/hyprMX_sdk_core.js.
            stringBuilder.append(storage.context.getFilesDir().getAbsolutePath());
            stringBuilder.append("/hyprMX_js");
            str = stringBuilder.toString();
            File file = new File(str);
            if (!file.exists()) {
                // Only the directory is made; the .js file itself is not created here.
                file.mkdirs();
            }
            storage.coreJsPath = str + "/hyprMX_sdk_core.js";
        }
        return storage.coreJsPath;
    }

    public CoreJsPathLoader(StorageHelper storageHelper, Continuation continuation) {
        super(2, continuation);
        storage = storageHelper;
    }
}
