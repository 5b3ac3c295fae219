package adcache;

/**
 * An ad whose content the SDK caches.
 */
public interface CachedAd {
}
