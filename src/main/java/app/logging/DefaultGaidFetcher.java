/*
 * Runs the GAID lookup for Java callers of the suspend fetch: the body goes to withContext on the
 * IO dispatcher, and the continuation resumes the caller with the result.
 */
package app.logging;


import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/** Shared GAID fetcher instance with no state of its own: the lookup runs on the IO dispatcher. */
public final class DefaultGaidFetcher implements GaidFetcher {
    public static final DefaultGaidFetcher INSTANCE = new DefaultGaidFetcher();

    @Override
    public Object fetch(Context context, Continuation<? super GaidResult> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new RetrieveGaidCoroutine(context, null), continuation);
    }
}
