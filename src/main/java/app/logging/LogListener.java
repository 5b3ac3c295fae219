package app.logging;

import java.util.ArrayList;

/**
 * Receives a changed list of logs together with an int argument.
 */
public interface LogListener {

    void onLogsChanged( ArrayList arrayList,  int i);
}
