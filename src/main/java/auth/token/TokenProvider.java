package auth.token;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;

/**
 * Gives the token two ways: a Task annotated non-null, and a direct value that may be null.
 */
@KeepForSdk
public interface TokenProvider {
  /** Returns the token asynchronously. */
  @NonNull
  @KeepForSdk
  Task<String> getTokenTask();

  /** Returns the token synchronously. */
  @Nullable
  @KeepForSdk
  String getToken();

  /** Adds a {@link TokenListener}. */
  @KeepForSdk
  void addTokenListener(TokenListener listener);

  /** Marker interface for token listeners. */
  @KeepForSdk
  interface TokenListener {}
}
