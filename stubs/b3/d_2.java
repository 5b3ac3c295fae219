// Stand-in for Google DataTransport's EventStore, as its clean-up job calls it.
package b3;

public interface d_2 {
    /** Deletes the events that are too old; the number deleted. */
    int C();
}
