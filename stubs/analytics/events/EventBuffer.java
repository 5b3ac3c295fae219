// Stand-in for the attribution SDK's event buffer: queued events kept as JSON in the
// bounded file queue (FileQueue).
package analytics.events;

import java.io.IOException;

public final class EventBuffer {
    public final StringQueue queue;

    public EventBuffer(StringQueue queue) {
        this.queue = queue;
    }

    public void add(QueuedEvent event) throws IOException {
        queue.add(event.toJson());
    }
}
