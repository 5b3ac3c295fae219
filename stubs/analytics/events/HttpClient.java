// Stand-in for the attribution SDK's HTTP client: opens a connection with the given
// headers and reports errors to its error reporter.
package analytics.events;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpClient {
    public interface ErrorReporter {
        void report(String error);
    }

    public final ErrorReporter errorReporter;

    public HttpClient(ErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }

    public static HttpURLConnection openConnection(HttpClient client, String url, Map headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(10_000);
        if (headers != null) {
            for (Object key : headers.keySet()) {
                connection.setRequestProperty(String.valueOf(key), String.valueOf(headers.get(key)));
            }
        }
        return connection;
    }
}
