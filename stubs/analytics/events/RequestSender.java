// Stand-in for the attribution SDK's request sender: sends each pending request with
// HttpRequestTask to the facade's base URL (a setting) and drops it once its validator accepts
// the answer; the rest wait for the next reconnect.
package analytics.events;

import android.net.Uri;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;

public class RequestSender {
    public abstract static class ResponseHandler implements NamedRequest.ResponseCallback {
        public abstract void onResponse(String body, int status);

        public abstract void onError(String error);
    }

    /** Queued events go to this path; only HTTP 200 counts as delivered. */
    public static final RequestConfig EVENT = new RequestConfig() {
        @Override
        public String getPath() {
            return "/event";
        }

        @Override
        public ResponseValidator getValidator() {
            return (dispatcher, status, body) -> status == 200;
        }
    };

    public final ReconnectHandler sdk;

    public RequestSender(ReconnectHandler sdk) {
        this.sdk = sdk;
    }

    public void reconnect() {
        sdk.worker.getHandler().post(this::flush);
    }

    void flush() {
        try {
            for (Iterator<GdprConsentBase> it = sdk.pendingGdpr.iterator(); it.hasNext(); ) {
                GdprConsentBase request = it.next();
                if (send(request, new JSONObject().put("n", request.name).put("t", request.timestamp))) {
                    it.remove();
                }
            }
            String event;
            while ((event = sdk.eventBuffer.queue.peek()) != null && send(EVENT, new JSONObject(event))) {
                sdk.eventBuffer.queue.remove();
            }
        } catch (Exception e) {
            AppUtils.LOG.errorWithCause("flush failed", e);
        }
    }

    /** Runs one request on this thread; true when its validator accepts the answer. */
    public boolean send(RequestConfig request, JSONObject params) throws IOException {
        Uri.Builder url = Uri.parse(sdk.config.baseUrl + request.getPath()).buildUpon();
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            url.appendQueryParameter(key, params.optString(key));
        }
        int[] status = {-1};
        String[] body = {null};
        new HttpRequestTask(sdk.client, url.build().toString(), Collections.emptyMap(), new ResponseHandler() {
            @Override
            public void onResponse(String text, int code) {
                status[0] = code;
                body[0] = text;
            }

            @Override
            public void onError(String error) {
                AppUtils.LOG.error(error);
            }
        }).run();
        return status[0] != -1 && request.getValidator().isValid(sdk, status[0], body[0]);
    }
}
