package analytics.events;

public abstract class DataSource {

    public abstract void subscribe(DataSourceListener listener);

    /**
     * listener may be null; StateUpdateCallback passes null when saving a result locally.
     */
    public abstract void request(EventPayload state, DataSourceListener listener);

    public interface DataSourceListener {
        void onStarted();
        void onResult(EventPayload state);
    }
}
