/*
 * Runs OfflineEventsMigrator on the owning EventStore's context, then logs and swallows any
 * exception so the running thread carries on. Runtime exceptions and checked exceptions are logged
 * with different messages.
 */
package analytics.events;

public class MigrateEventsTask implements Runnable {
    public final EventStore owner;
    public MigrateEventsTask(EventStore owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            OfflineEventsMigrator migrator = new OfflineEventsMigrator(owner.context);
            migrator.migrate();
        } catch (RuntimeException e) {
            EventStore.LOG.errorWithCause("migrateEventsFromOldSQLiteQueue: RuntimeException", e);
        } catch (Exception e) {
            EventStore.LOG.errorWithCause("migrateEventsFromOldSQLiteQueue: Exception", e);
        }
    }
}
