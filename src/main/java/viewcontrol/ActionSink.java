/*
 * Takes a non-empty action string that ViewPresenterImpl looked up.
 */
package viewcontrol;

public interface ActionSink {

    void dispatch(String action);
}
