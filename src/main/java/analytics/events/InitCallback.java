package analytics.events;

public final class InitCallback implements DataSource.DataSourceListener {

    public final DataSource local;
    public final DataSource remote;
    public final EventStore2.InitParams listener;

    public InitCallback(DataSource local, DataSource remote, EventStore2.InitParams listener) {
        this.local = local;
        this.remote = remote;
        this.listener = listener;
    }

    @Override
    public void onStarted() {
        // Starting without a payload passes null, so initialize builds the store with an empty
        // EventPayload.
        EventStore2.initialize(local, remote, null, listener);
    }

    @Override
    public void onResult(EventPayload result) {
        // Each call builds a new EventStore2 and replaces EventStore2.instance.
        EventStore2.initialize(local, remote, result, listener);
    }
}
