/*
 * Ties a DialogHolder, an ActionSink and a web-view controller together; construction makes it the
 * holder's presenter, which the dialog listeners need. pause and resume forward to the
 * controller's web view, and handleAction looks a button name up and dispatches the result.
 */
package viewcontrol;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

import java.util.LinkedHashMap;

public final class ViewPresenterImpl implements ViewPresenter {
    public final DialogHolder host;
    public final ActionSink sink;
    public final Controller controller;
    /**
     * Button name to action string; a name with no entry, or with an empty one, dispatches
     * nothing.
     */
    public final LinkedHashMap actions;

    public ViewPresenterImpl(DialogHolder dialogHolder, ActionSink actionSink, Controller viewController) {
        this.host = dialogHolder;
        this.sink = actionSink;
        this.controller = viewController;
        this.actions = new LinkedHashMap();
        this.host.presenter = this;
    }

    @Override
    public final void pause() {
        ((HyprMXBaseViewController) this.controller).webViewContainer.webView.onPause();
    }

    @Override
    public final void resume() {
        ((HyprMXBaseViewController) this.controller).webViewContainer.webView.onResume();
    }

    @Override
    public final void handleAction(String buttonName) {
        String action = (String) this.actions.get(buttonName);
        if (action != null && action.length() > 0) {
            this.sink.dispatch(action);
        }
    }
}
