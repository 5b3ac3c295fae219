/*
 * Runs one download on whatever thread executes it and reports the outcome to a Handler. The
 * Message it sends carries the target file in obj and a status code in what.
 */
package download.task;

import android.os.Handler;
import android.os.Message;

import com.ironsource.sdk.utils.IronSourceStorageUtils;

public final class DownloadRunnable implements Runnable {
    public final DownloadRequest request;
    public final Handler handler;

    public DownloadRunnable(DownloadRequest request, Handler handler) {
        this.request = request;
        this.handler = handler;
    }

    @Override
    public final void run() {
        int statusCode;
        // Builds a new file handle from the request's parent and name instead of reusing
        // request.file; the handler receives this handle, and the rebuilt request passes it on.
        com.ironsource.sdk.h.c_2 file = new com.ironsource.sdk.h.c_2(this.request.file.getParent(), this.request.file.getName());
        Message message = new Message();
        message.obj = file;
        String dir = IronSourceStorageUtils.makeDir(file.getParent());
        // A null result from makeDir skips the download and reports 1020.
        if (dir == null) {
            statusCode = 1020;
        } else {
            // Same request, pointed at the freshly created file handle
            DownloadRequest fileRequest = new DownloadRequest(file, this.request.url, this.request.connectTimeout, this.request.readTimeout, this.request.checksum);
            CacheController cacheController = new CacheController(fileRequest, dir, 3L);
            int responseCode = cacheController.execute().code;
            // A response code of 200 becomes 1016; any other code, for example 404, is passed
            // through unchanged as message.what.
            if (responseCode == 200) {
                statusCode = 1016;
            } else {
                statusCode = responseCode;
            }
        }
        message.what = statusCode;
        this.handler.sendMessage(message);
    }
}
