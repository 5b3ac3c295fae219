/*
 * Performs one HTTP request for HttpClient on whichever thread runs it, then reports the outcome
 * to the callback. The connection comes from HttpClient.openConnection with the given headers. The
 * body is read line by line, gunzipped when the server declares gzip, and passed with the status
 * code to onResponse. Any exception ends in onError and an error report through the owner.
 */
package analytics.events;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpRequestTask implements Runnable {
    public final HttpClient owner;
    public final String url;
    public final Map headers;
    public final NamedRequest.ResponseCallback callback;

    public HttpRequestTask(HttpClient owner, String url, Map headers, NamedRequest.ResponseCallback callback) {
        this.owner = owner;
        this.url = url;
        this.headers = headers;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            int statusCode;
            conn = HttpClient.openConnection(owner, url, headers);
            conn.connect();
            statusCode = conn.getResponseCode();
            StringBuffer sb = new StringBuffer();
            // HttpURLConnection.getInputStream throws for 4xx and 5xx statuses, so those replies
            // reach onError rather than onResponse.
            InputStream ir = conn.getInputStream();
            InputStreamReader irr;
            if (conn.getContentEncoding() != null && conn.getContentEncoding().equals("gzip")) {
                irr = new InputStreamReader(new GZIPInputStream(ir));
            } else {
                irr = new InputStreamReader(ir);
            }
            BufferedReader rd = new BufferedReader(irr);
            String line;
            // readLine drops line terminators, so a multi-line body arrives joined into a single
            // line.
            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }
            String response = sb.toString();
            rd.close();
            conn.disconnect();
            ((RequestSender.ResponseHandler) callback).onResponse(response, statusCode);
        } catch (Exception ex) {
            // conn is null when openConnection itself failed. An exception thrown from onResponse
            // also lands here and triggers onError.
            if (conn != null) {
                conn.disconnect();
            }
            String error = "Error sending request: message - "+ex.getMessage()+"";
            ((RequestSender.ResponseHandler) callback).onError(error);
            owner.errorReporter.report(AppUtils.toErrorString(ex));
        }
    }
}
