// Stand-in for IronSource's file downloader (not served): fetches the request's URL
// into its file inside dir, trying up to the given number of times while the connection fails.
package download.task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class CacheController {
    public static final class Result {
        /** The HTTP status, or 1008 when no connection could be made. */
        public final int code;

        Result(int code) {
            this.code = code;
        }
    }

    private final DownloadRequest request;
    private final String dir;
    private final long attempts;

    public CacheController(DownloadRequest request, String dir, long attempts) {
        this.request = request;
        this.dir = dir;
        this.attempts = attempts;
    }

    public Result execute() {
        for (long attempt = 0; attempt < attempts; attempt++) {
            try {
                return new Result(download());
            } catch (IOException retry) {
                // the next attempt starts afresh
            }
        }
        return new Result(1008);
    }

    private int download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        connection.setConnectTimeout(request.connectTimeout);
        connection.setReadTimeout(request.readTimeout);
        try {
            int code = connection.getResponseCode();
            if (code == 200) {
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(new File(dir, request.file.getName()))) {
                    in.transferTo(out);
                }
            }
            return code;
        } finally {
            connection.disconnect();
        }
    }
}
