/*
 * Presenter contract: pause, resume, and act on a button name.
 */
package viewcontrol;

public interface ViewPresenter {

    void pause();

    void resume();

    void handleAction(String action);
}
