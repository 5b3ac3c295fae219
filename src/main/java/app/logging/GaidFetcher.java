package app.logging;

import android.content.Context;

import kotlin.coroutines.Continuation;

/** Interface for a class that has the ability to fetch the GAID. */
public interface GaidFetcher {
    /**
     * Asynchronously retrieve gaid.
     */
    Object fetch(Context context, Continuation<? super GaidResult> continuation);
}
