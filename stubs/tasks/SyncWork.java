// Stand-in for Google DataTransport's guarded work.
package tasks;

public interface SyncWork {
    Object run();
}
