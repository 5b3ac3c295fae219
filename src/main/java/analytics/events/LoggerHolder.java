/*
 * Holds a shared Logger and declares a callback type that receives a level, a message and a data
 * string.
 */
package analytics.events;

public class LoggerHolder {

    public static final Logger LOG = new Logger(LoggerHolder.class.getSimpleName());

    public abstract static class Listener {
        public abstract void onResult(int level, String message, String data);
    }
}
