package analytics.events;

public class RestoreTask implements Runnable {

    public final StoreHolder target;
    public final Boolean encrypt;

    public RestoreTask(StoreHolder target, Boolean encrypt) {
        this.target = target;
        this.encrypt = encrypt;
    }

    @Override
    public void run() {
        try {
            // Any failure is swallowed and target.store keeps its previous value.
            target.store = new PersistentStore(target.context, false, encrypt);
        } catch (Exception ex) {
            // Couldn't instantiate store successfully.
        }
    }
}
