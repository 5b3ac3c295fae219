/*
 * Coroutine body that writes a string to a file as UTF-8. It returns Boolean.TRUE on success, or
 * logs and returns Boolean.FALSE when an IOException occurs.
 */
package app.core;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import app.logging.HyprMXLog;

@DebugMetadata(c = "com.hyprmx.android.sdk.core.StorageHelper$writeToFile$2", f = "StorageHelper.kt", l = {}, m = "invokeSuspend")
public final class WriteFileJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $content;
    public final String $path;

    @Nullable
    @Override
    public final Object invoke(@Nullable Object coroutineScope, @Nullable Object continuation) {
        return ((WriteFileJob) (Continuation) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new WriteFileJob($path, $content, continuation);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            File file = new File($path);
            Charset charset = Charsets.UTF_8;
            // FileOutputStream without append truncates an existing file, so content replaces it;
            // a missing parent directory makes this throw, and the outer catch turns that into
            // FALSE.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), charset);
            // Output passes through a buffer of 8192 chars, so short content reaches the file only
            // when the writer is flushed on close.
            Writer bufferedWriter = (Object) outputStreamWriter instanceof BufferedWriter ? (BufferedWriter) (Object) outputStreamWriter : new BufferedWriter(outputStreamWriter, 8192);
            Closeable closeable = bufferedWriter;
            try {
                bufferedWriter.write($content);
            } catch (Throwable th) {

                // On a write failure the writer is closed, any close error is added as suppressed,
                // and the first error is rethrown: an IOException becomes FALSE, while any other
                // Throwable escapes the job.
                try {
                    kotlin.io.CloseableKt.closeFinally(closeable, th);

                    throw th;
                } catch (IOException e) {
                    HyprMXLog.logError("Failed writing to file.");
                    return Boolean.FALSE;
                }
            }
            // Closing flushes the buffer, so a flush or close failure throws IOException here and
            // yields FALSE; TRUE means the close succeeded.
            kotlin.io.CloseableKt.closeFinally(closeable, null);
            return Boolean.TRUE;
        } catch (IOException e) {
            HyprMXLog.logError("Failed writing to file.");
            return Boolean.FALSE;
        }
    }

    public WriteFileJob(String path, String content, Continuation continuation) {
        super(2, continuation);
        $path = path;
        $content = content;
    }
}
