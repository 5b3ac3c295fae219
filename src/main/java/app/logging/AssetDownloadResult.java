/*
 * Callers tell the two outcomes apart by type: Failed says whether the cached file is to be
 * removed, and Stored says whether the file reads as media and gives its length in bytes.
 */
package app.logging;

/** The result of downloading an ad asset into the disk cache. */
public abstract class AssetDownloadResult {
    public AssetDownloadResult(int i) {}

    public AssetDownloadResult() {}

    /** The download failed. */
    public static final class Failed extends AssetDownloadResult {
        public final boolean removeFromDisk;

        /** @param removeFromDisk True if the stored file is to be removed, false otherwise. */
        public Failed(boolean removeFromDisk) {
            super(0);
            this.removeFromDisk = removeFromDisk;
        }

        public Failed() {
            // The no-argument form leaves the file on disk, with removeFromDisk false.
            this(false);
        }
    }

    /**
     * The file is stored, together with its size in bytes.
     */
    public static final class Stored extends AssetDownloadResult {
        public final boolean playable;
        /**
         * AssetStore fills size from the cache helper's getLength for the entry's key.
         */
        public final long size;

        /**
         * @param playable true if the file reads as playable media, false otherwise.
         * @param size the file's size in bytes.
         */
        public Stored(boolean playable, long size) {
            super(0);
            this.playable = playable;
            this.size = size;
        }
    }
}
