/*
 * Holds the settings for one download in final fields: the target file, the source url, the
 * connect and read timeouts and a checksum, all set once by the constructor.
 */
package download.task;

public final class DownloadRequest {
    public final com.ironsource.sdk.h.c_2 file;

    public final String url;

    public final int connectTimeout;

    public final int readTimeout;

    public final String checksum;

    public DownloadRequest(com.ironsource.sdk.h.c_2 fileToDownload, String url, int connectTimeout, int readTimeout, String checksum) {
        this.file = fileToDownload;
        this.url = url;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.checksum = checksum;
    }

}
