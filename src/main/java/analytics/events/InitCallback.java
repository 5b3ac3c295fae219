package analytics.events;

public final class InitCallback implements DataSource.DataSourceListener {

    public final DataSource local;
    public final DataSource remote;
    public final StateStore.InitParams params;

    public InitCallback(DataSource local, DataSource remote, StateStore.InitParams params) {
        this.local = local;
        this.remote = remote;
        this.params = params;
    }

    @Override
    public void onStarted() {
        // Starting without a payload passes null, so initialize builds the store with an empty
        // EventPayload.
        StateStore.initialize(local, remote, null, params);
    }

    @Override
    public void onResult(EventPayload result) {
        // Each call builds a new StateStore and replaces StateStore.instance.
        StateStore.initialize(local, remote, result, params);
    }
}
