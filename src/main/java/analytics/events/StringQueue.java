package analytics.events;

import java.io.IOException;

// A queue of strings.
public interface StringQueue {
    // Appends a string to the queue.
    // @param obj serialized item.
    // @throws IOException on backing store errors.
    void add(String obj) throws IOException;

    // Returns the next item in the queue, leaving the queue unchanged.
    // @return the head of the queue.
    // @throws IOException on backing store errors.
    String peek() throws IOException;

    // Removes the head of the queue.
    // @throws IOException on backing store errors.
    void remove() throws IOException;
}
