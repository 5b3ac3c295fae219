/*
 * A cached, presentable ad whose listener, typed by WebHost, can be set or removed.
 */
package app.core;

import adcache.CachedAd;
import org.jetbrains.annotations.Nullable;
import presentation.PresentationHost;

public interface ListenableAd<T extends WebHost> extends CachedAd, PresentationHost {
    void setListener(@Nullable T listener);

    void removeListener();
}
