/*
 * Lazy initializer for VolumeMonitor's observer. On first access it builds a VolumeContentObserver
 * bound to the monitor's context, using a main-looper Handler so change callbacks arrive on the
 * main thread.
 */
package app.audio;

import android.os.Handler;
import android.os.Looper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContentObserverFactory extends Lambda implements Function0 {

    public final VolumeMonitor owner;

    public ContentObserverFactory(VolumeMonitor volumeMonitor) {
        super( 0);
        this.owner = volumeMonitor;
    }

    @Override
    public final Object invoke() {
        VolumeMonitor volumeMonitor = this.owner;
        return volumeMonitor.new VolumeContentObserver(volumeMonitor.context, new Handler(Looper.getMainLooper()));
    }
}
