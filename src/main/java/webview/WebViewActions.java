/*
 * Declares the commands a WebView can be driven with: history navigation, loading URLs or POST
 * data, running scripts, adding or removing the JavaScript bridge, pausing JavaScript, and
 * updating settings from JSON.
 */
package webview;

import org.json.JSONException;

public interface WebViewActions {

    // webview actions
    void navigateForward();

    void navigateBack();

    void setUrl(String uri);

    void addJavascriptInterface();

    void removeJavascriptInterface();

    void pauseJSExecution();

    void resumeJSExecution();

    void runScript(String script);

    void setCatalogFramePost(String data);

    void postUrl(String url, String postData);

    void updateWebViewConfiguration(String jsonConfig);

    void permissionResponse(String data) throws JSONException;

    void imageCaptured(String filepath);

    void setAdHtml(String data);
}
