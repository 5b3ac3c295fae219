/*
 * Mutable cache record for one asset URL, holding its size, completion flag, caching failure
 * count, last cache date and a set of subscribers.
 */
package app.ad;

import java.util.HashSet;

public final class AssetCacheEntry {
    public long assetSize;

    public int cachingFailures;

    public String lastCacheDate;

    public boolean assetComplete;

    public String assetUrl;

    public final HashSet subscribers;

    public AssetCacheEntry(String assetUrl) {
        this.assetUrl = assetUrl;
        this.subscribers = new HashSet(3);
    }
}
