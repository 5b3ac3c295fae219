// Stand-in for Firebase Messaging's TopicsStore (not served): the queue of topic operations.
package s5;

import java.util.ArrayDeque;

public class d0_2 {
    public static class Queue {
        public final ArrayDeque<String> items = new ArrayDeque<>();

        public boolean a(String operation) {
            return items.add(operation);
        }
    }

    public final Queue b = new Queue();
}
